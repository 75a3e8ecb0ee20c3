/*
 * One shop cell that stacks a background, then either the skin image or its locked image with a
 * diamond icon and a price, plus an optional selection frame. Clicking a locked cell buys it when
 * Preferences reports enough diamonds, swapping the layers and updating the menu's diamond label.
 * Clicking an unlocked cell toggles it as the current skin. Selection lives in two places kept in
 * step: Preferences.getInstance().currentSkin, compared by reference with this cell's SkinInfo,
 * and the ShopFragment's currentShopItem.
 */
package com.solrera.jelly;

import com.solrera.jelly.menuscreen.MenuScreen;
import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class ShopItem extends Stack
{
    Image item;
    Image selected;
    public ShopItem(final SkinInfo info, final ShopFragment shopFragment)
    {
        // Stack turns transforms off by default; turning them on lets scale and rotation apply to
        // this cell.
        setTransform(true);
        TextureAtlas shopAtlas = Assets.getManager().get("atlas/items.atlas", TextureAtlas.class);
        Image itemBackground = new Image(shopAtlas.findRegion("itemBackground"));
        // Scaling.none keeps each region at its own size inside the stack instead of stretching it
        // to the cell.
        itemBackground.setScaling(Scaling.none);
        add(itemBackground);

        // Region names are a prefix plus the skin id, so skin 3 uses "hat3" and "hatlocked3".
        item = new Image(shopAtlas.findRegion("hat" + info.getSkinId()));
        item.setScaling(Scaling.none);
        final Image itemLocked = new Image(shopAtlas.findRegion("hatlocked" + info.getSkinId()));
        itemLocked.setScaling(Scaling.none);

        final Image diamond = new Image(shopAtlas.findRegion("diamond"));
        diamond.setScaling(Scaling.none);
        Label.LabelStyle style = new Label.LabelStyle(Assets.getManager().get("Troika45Regular.ttf", BitmapFont.class), Color.WHITE);
        final Label label = new Label("", style);
        label.setAlignment(Align.center);

        if(info.isUnlock())
        {
           label.setText("ok");
           label.addAction(Actions.moveBy(0, -84));
           add(item);
        }
        else
        {
            // The price is shown truncated to an int, so 150.0 displays as 150.
            label.setText((int) info.getPrice() + "");
            label.addAction(Actions.moveBy(25, -84));
            add(itemLocked);
            add(diamond);
            add(label);
        }

        selected = new Image(shopAtlas.findRegion("selected"));
        selected.setScaling(Scaling.none);

        addListener(new ClickListener()
        {
           @Override
           public void clicked(InputEvent event, float x, float y)
           {
               Assets.playSound("mfx/click.ogg");
               if(!info.isUnlock())
               {
                   // With too few diamonds the click ends and nothing changes; otherwise the price
                   // is deducted and the click carries on to select the newly bought skin.
                   if(Preferences.getDiamondCount() >= info.getPrice())
                   {
                       info.setUnlock(true);
                       itemLocked.remove();
                       diamond.remove();
                       label.remove();
                       add(item);
                       Preferences.changeDiamondCount(-info.getPrice());
                       MenuScreen.getIn().getDiamondsLabel().setText(Preferences.getDiamondCount() + "");
                   }
                   else
                       return;
               }

               // Reference comparison: clicking the current skin deselects it and stores a fresh
               // SkinInfo with id 0, which matches no cell.
               if(Preferences.getInstance().currentSkin != info)
               {
                   // The previous cell's frame is removed before this one's is added, so only one
                   // cell shows the frame after a selection.
                   if(shopFragment.getCurrentShopItem() != null)
                        shopFragment.getCurrentShopItem().deselect();

                   select();
                   Preferences.getInstance().currentSkin = info;

                   shopFragment.setCurrentShopItem(ShopItem.this);
               }
               else
               {
                   deselect();
                   Preferences.getInstance().currentSkin = new SkinInfo(0, 0, true);
                   shopFragment.setCurrentShopItem(null);
               }

               // Repacking after the stack changes lets the grid and the cell resize to their new
               // layers.
               shopFragment.getRoot().pack();
               ShopItem.this.pack();
           }
        });

        // Marks the cell that matches the saved skin when the shop is built.
        if(Preferences.getInstance().currentSkin == info)
        {
            add(selected);
            shopFragment.setCurrentShopItem(this);
        }

        diamond.addAction(Actions.moveBy(-65, -85));
        pack();
    }
    public void deselect()
    {
        selected.remove();
    }
    public void select()
    {
        // Adds the frame as the top layer.
        add(selected);
    }
}
