/*
 * Shows a background image with one of two icons stacked on top and swaps the icon to reflect a
 * boolean state. The constructor shows the unpressed icon. Later calls to setValue replace
 * whichever icon is present.
 */
package com.solrera.jelly.menuscreen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class Button extends Stack {

    TextureRegion imagePressed, imageUnpressed, backgroundRegion;

    Image iconPressed, iconUnpressed, background;

    public Button(TextureRegion pImagePressed, TextureRegion pImageUnpressed,
                  TextureRegion pBackground) {
        // Transform must be on so that scale actions on this group, such as the menu's click
        // pulse, also scale the drawn children.
        setTransform(true);
        imagePressed = pImagePressed;
        imageUnpressed = pImageUnpressed;
        backgroundRegion = pBackground;

        iconPressed = new Image(imagePressed);
        iconUnpressed = new Image(imageUnpressed);
        background = new Image(backgroundRegion);

        iconPressed.setScaling(Scaling.none);
        iconPressed.setOrigin(Align.center);
        iconUnpressed.setScaling(Scaling.none);
        iconUnpressed.setOrigin(Align.center);

        add(background);
        add(iconUnpressed);
        pack();
        // Centering the origin after pack makes scaling pulse around the middle of the packed size
        // instead of the bottom-left corner.
        setOrigin(Align.center);
    }

    /**
     * Both icons are removed first, so exactly one is left, and removing an icon that has no
     * parent does nothing. Stack draws children in order, so the re-added icon sits above the
     * background; true selects the pressed region.
     */
    public void setValue(boolean value) {
        iconPressed.remove();
        iconUnpressed.remove();
        if (value)
            add(iconPressed);
        else
            add(iconUnpressed);
        pack();
    }
}
