/*
 * Shows a rating prompt as a scaled-in dialog over a half-transparent black overlay. The
 * constructor builds the overlay, adds it straight to the stage, and lays out three buttons inside
 * this group, leaving the group at scale zero and not yet on the stage. show adds the group to the
 * stage and animates both it and the overlay in. Each button's click plays a sound, pulses the
 * button and calls hide, which animates out and then removes the group. The yes and no buttons
 * call Preferences.rateNotNeedMore, while later resets the stage's game count instead.
 */
package com.solrera.jelly;

import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class RateFragment extends Group {
        UiStage stage;
        /**
         * Set by show and cleared by hide; read through isShowed.
         */
        private boolean showed = false;
        Image blackBackground;
        public RateFragment(final UiStage _stage)
        {
            stage = _stage;
            // A small black texture stretched over the whole viewport serves as the dimming
            // overlay; the pixmap can be disposed once the Texture has been created from it.
            Pixmap bck = new Pixmap(25, 25, Pixmap.Format.RGBA8888);
            bck.setColor(Color.BLACK);
            bck.fill();
            blackBackground = new Image(new Texture(bck));
            bck.dispose();
            blackBackground.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
            blackBackground.getColor().a = 0;
            // Starts invisible and untouchable, so it neither draws nor blocks input until show.
            blackBackground.setTouchable(Touchable.disabled);
            // Added to the stage itself, not to this group, so it covers the full screen and does
            // not scale with the dialog.
            stage.addActor(blackBackground);

            TextureAtlas atlas = Assets.getManager().get("atlas/ui.atlas", TextureAtlas.class);

            Image rateBackground = new Image(atlas.findRegion("rateBackground"));
            addActor(rateBackground);
            // The group takes the background's size, so the button offsets below are measured from
            // its centre; with the origin centred, scale actions grow and shrink the dialog about
            // its middle.
            setSize(rateBackground.getWidth(), rateBackground.getHeight());
            setOrigin(Align.center);

            Image yesButton = new Image(atlas.findRegion("yesButton"));
            // Each button is centred horizontally and then shifted: for a 600-wide group and a
            // 100-wide button this gives 300 - 50 + 205 = 455, while no uses +17 and later -190,
            // all at y 55.
            yesButton.setPosition(getWidth()/2 - yesButton.getWidth()/2 + 205, 55);
            addActor(yesButton);
            yesButton.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    Assets.playSound("mfx/click.ogg");
                    Preferences.rateNotNeedMore();
                    // Shrinks the clicked image by 0.1 and back, 0.1 s in total; this runs at the
                    // same time as hide's scale-down of the whole dialog.
                    event.getTarget().addAction(sequence(Actions.scaleBy(-0.1f, -0.1f, 0.05f), sequence(Actions.scaleBy(0.1f, 0.1f, 0.05f))));
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.solrera.catrunnerepicadventure.android");
                    hide();
                }
            });
            // A centred origin makes the click pulse scale about the button's middle.
            yesButton.setOrigin(Align.center);

            Image noButton = new Image(atlas.findRegion("noButton"));
            noButton.setPosition(getWidth()/2 - noButton.getWidth()/2 + 17, 55);
            addActor(noButton);
            noButton.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    Assets.playSound("mfx/click.ogg");
                    Preferences.rateNotNeedMore();
                    event.getTarget().addAction(sequence(Actions.scaleBy(-0.1f, -0.1f, 0.05f), sequence(Actions.scaleBy(0.1f, 0.1f, 0.05f))));
                    hide();
                }
            });
            noButton.setOrigin(Align.center);

            Image laterButton = new Image(atlas.findRegion("laterButton"));
            laterButton.setPosition(getWidth()/2 - laterButton.getWidth()/2 - 190, 55);
            addActor(laterButton);
            laterButton.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    // Unlike yes and no, later does not call rateNotNeedMore; it resets the
                    // stage's game count to zero instead.
                    stage.setGameCount(0);
                    Assets.playSound("mfx/click.ogg");
                    event.getTarget().addAction(sequence(Actions.scaleBy(-0.1f, -0.1f, 0.05f), sequence(Actions.scaleBy(0.1f, 0.1f, 0.05f))));
                    hide();
                }
            });
            laterButton.setOrigin(Align.center);


            // Hidden by scale until show grows it to 1.
            setScale(0.0f);
        }
        @Override
        public void act(float delta)
        {
            super.act(delta);
        }
        public void show()
        {
            setTouchable(Touchable.enabled);
            // The group is attached to the stage only here; setZIndex with an index past the child
            // count moves it to the end, above the overlay added in the constructor.
            stage.addActor(this);
            setZIndex(100);
            showed = true;

            // Making the overlay touchable lets it catch touches behind the dialog while it is
            // shown.
            blackBackground.setTouchable(Touchable.enabled);
            addAction(scaleTo(1.0f, 1.0f, 0.25f, Interpolation.swingOut));
            blackBackground.addAction(alpha(.5f, .25f, Interpolation.fade));
        }
        public void hide()
        {
            setTouchable(Touchable.disabled);
            showed = false;

            blackBackground.setTouchable(Touchable.disabled);
            addAction(scaleTo(0.0f, 0.0f, 0.25f, Interpolation.swingIn));
            blackBackground.addAction(alpha(0.0f, .25f, Interpolation.fade));
            // Removal waits 0.35 s, longer than the 0.25 s scale-down, so the shrink finishes
            // before the group leaves the stage; the overlay stays on the stage at alpha zero for
            // the next show.
            addAction(sequence(delay(0.35f), Actions.removeActor()));
        }
        public boolean isShowed()
        {
            return showed;
        }
}
