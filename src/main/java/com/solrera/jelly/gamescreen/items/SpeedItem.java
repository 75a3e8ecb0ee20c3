/*
 * A special item that raises speed while active: collecting picks a color index from 0 to 2, saves
 * the current speed and calls SpeedController.changeTo(3f, 120). On expiry it returns to the saved
 * speed plus 0.5, so 2.0 becomes 2.5.
 */
package com.solrera.jelly.gamescreen.items;

import com.solrera.jelly.Assets;
import com.solrera.jelly.Player;
import com.solrera.jelly.SpeedController;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class SpeedItem extends SpecialItem {

    public int colorIndex;
    public float lastSpeed;

    static private SpecialItem instance;

    public SpeedItem(Player player, TextureRegion texture, float probability, float usingTime) {
        super(player, texture, probability, usingTime);
        instance = this;

    }

    @Override
    public void onCollect() {
        colorIndex = MathUtils.random(0, 2);
        lastSpeed = SpeedController.getCurrentSpeed();
        Assets.playSound("mfx/bonus.ogg");
        SpeedController.changeTo(3f, 120);
    }

    /**
     * Returns the remaining active time, which update counts down from usingTime.
     */
    public float getUsingTime(){
        return curTime;
    }

    public int getColorIndex(){
        return colorIndex;
    }

    @Override
    public void onItemDeactivate() {
        SpeedController.changeTo(lastSpeed + 0.5f, 35);
    }

    public static SpecialItem getIn(){
        return instance;
    }

    @Override
    public void onDispose() {

    }
}
