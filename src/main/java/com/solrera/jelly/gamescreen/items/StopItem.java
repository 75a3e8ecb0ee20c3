/*
 * A special item that, when collected, calls SpeedController.stopItemActivate and plays its own
 * stop sound; deactivate and dispose are empty, and getIn returns the most recently constructed
 * instance, or null before any.
 */
package com.solrera.jelly.gamescreen.items;

import com.solrera.jelly.Assets;
import com.solrera.jelly.Player;
import com.solrera.jelly.SpeedController;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class StopItem extends SpecialItem {

    static private SpecialItem instance;

    public StopItem(Player player, TextureRegion texture, float probability, float usingTime) {
        super(player, texture, probability, usingTime);

        instance = this;
    }

    @Override
    public void onCollect() {
        SpeedController.stopItemActivate();
        Assets.playSound("mfx/bonusStop.ogg");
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
