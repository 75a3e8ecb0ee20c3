/*
 * A special item whose collection only plays the bonus sound; its deactivate and dispose hooks are
 * empty, and the static getIn returns the most recently constructed instance, or null before any.
 */
package com.solrera.jelly.gamescreen.items;

import com.solrera.jelly.Assets;
import com.solrera.jelly.Player;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class DoubleDiamondsItem extends SpecialItem {

    static private SpecialItem instance;

    public DoubleDiamondsItem(Player player, TextureRegion texture, float probability, float usingTime) {
        super(player, texture, probability, usingTime);
        instance = this;
    }

    @Override
    public void onCollect() {
        Assets.playSound("mfx/bonus.ogg");
    }

    @Override
    public void onItemDeactivate() {
    }

    public static SpecialItem getIn(){
        return instance;
    }

    @Override
    public void onDispose() {

    }
}
