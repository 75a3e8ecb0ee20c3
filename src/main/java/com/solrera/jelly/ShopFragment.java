/*
 * Presents the skin shop as a scaled dialog: a background image, a scrollable 3x3 grid of ShopItem
 * cells, an exit button, and a foreground image drawn over the grid. A separate black overlay is
 * added straight to the stage for dimming. Each ShopItem receives this fragment so it can record
 * and swap the selected cell through currentShopItem and repack the grid through getRoot. shopShow
 * and shopHide only run the scale and fade animations, and the group starts at scale zero.
 */
package com.solrera.jelly;

import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class ShopFragment extends Group
{
    /**
     * Initialised before the constructor body runs, so it already exists when the ScrollPane wraps
     * it.
     */
    Table root = new Table();
    Image blackBackground;
    public ShopFragment(Stage stage)
    {
        Pixmap bck = new Pixmap(25, 25, Pixmap.Format.RGBA8888);
        bck.setColor(Color.BLACK);
        bck.fill();
        blackBackground = new Image(new Texture(bck));
        bck.dispose();
        // Same overlay pattern as RateFragment: a black texture stretched to the viewport,
        // invisible and untouchable until shopShow.
        blackBackground.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
        blackBackground.getColor().a = 0;
        blackBackground.setTouchable(Touchable.disabled);

        stage.addActor(blackBackground);

        TextureAtlas atlas = Assets.getManager().get("atlas/ui.atlas", TextureAtlas.class);
        ScrollPane scrollPane = new ScrollPane(root);
        Table table = new Table();
        table.add(scrollPane);

        Image shopBackground = new Image(atlas.findRegion("shopBackground"));
        addActor(shopBackground);

        Image exit = new Image(atlas.findRegion("shopExit"));
        exit.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Assets.playSound("mfx/click.ogg");
                shopHide();
            }
        });
        // Places the exit at the background's top-right corner, overhanging it by 15 on both axes.
        exit.setPosition(shopBackground.getWidth() - exit.getWidth()+15, shopBackground.getHeight() - exit.getHeight()+15);
        exit.setOrigin(Align.center);
        addActor(exit);

        // The scroll area is inset 55 from the left and 50 from the bottom, and is 100 narrower
        // and 100 shorter than the background.
        table.setBounds(55, 50, shopBackground.getWidth()-100, shopBackground.getHeight()-100);
        addActor(table);
        // Cells that match the current skin set currentShopItem while they are being created here.
        createSkinInfo();

        Image shopForeground = new Image(atlas.findRegion("shopForeground"));
        shopForeground.setPosition(shopBackground.getWidth()/2 - shopForeground.getWidth()/2, shopBackground.getHeight() - shopForeground.getHeight() + 15);
        // Added after the table, so it draws on top of the scrolling grid; it is centred
        // horizontally and overhangs the top by 15.
        addActor(shopForeground);

        setSize(shopBackground.getWidth(), shopBackground.getHeight());
        setOrigin(Align.center);
        setScale(0.0f);
    }

    /**
     * Has no initializer, so the value a ShopItem sets during createSkinInfo in the constructor is
     * not overwritten by field initialisation.
     */
    private ShopItem currentShopItem;

    public ShopItem getCurrentShopItem() {
        return currentShopItem;
    }

    public void setCurrentShopItem(ShopItem currentShopItem) {
        this.currentShopItem = currentShopItem;
    }

    public void createSkinInfo()
    {
        // Padding is set on the defaults first, so it applies to every cell added afterwards.
        root.defaults().pad(10.0f);
        // Nine cells, three per row, from skin1 to skin9 in order.
        root.add(new ShopItem(Preferences.getInstance().skin1, this));
        root.add(new ShopItem(Preferences.getInstance().skin2, this));
        root.add(new ShopItem(Preferences.getInstance().skin3, this));
        root.row();
        root.add(new ShopItem(Preferences.getInstance().skin4, this));
        root.add(new ShopItem(Preferences.getInstance().skin5, this));
        root.add(new ShopItem(Preferences.getInstance().skin6, this));
        root.row();
        root.add(new ShopItem(Preferences.getInstance().skin7, this));
        root.add(new ShopItem(Preferences.getInstance().skin8, this));
        root.add(new ShopItem(Preferences.getInstance().skin9, this));
    }
    public Table getRoot()
    {
        return root;
    }
    public void shopShow()
    {
        blackBackground.setTouchable(Touchable.enabled);
        addAction(scaleTo(1.0f, 1.0f, 0.25f, Interpolation.swingOut));
        blackBackground.addAction(alpha(.5f, .25f, Interpolation.fade));
    }
    /**
     * Unlike RateFragment.hide, the group is neither made untouchable nor removed; it only shrinks
     * to zero.
     */
    public void shopHide()
    {
        blackBackground.setTouchable(Touchable.disabled);
        addAction(scaleTo(0.0f, 0.0f, 0.25f, Interpolation.swingIn));
        blackBackground.addAction(alpha(0.0f, .25f, Interpolation.fade));
    }
}
