/*
 * Base for collectible power-ups: tryAttach may place the image, bobbing, on a platform, and act
 * removes it once it scrolls off screen or comes near the player. Collecting sets curTime to
 * usingTime, and update counts it down until onItemDeactivate runs. created marks an item
 * currently placed and active one whose effect still lasts; tryAttach does nothing while either is
 * set.
 */
package com.solrera.jelly.gamescreen.items;

import com.solrera.jelly.Player;
import com.solrera.jelly.gamescreen.Platform;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public abstract class SpecialItem extends Image {

    protected Player player;
    private boolean created,  active;
    protected float probability, usingTime, curTime;
    private float padding = 50;
    protected ParticleEffect effect;

    public SpecialItem(Player player, TextureRegion texture, float probability, float usingTime){
        super(texture);
        this.player = player;
        this.probability = probability;
        this.usingTime = usingTime;
    }

    public abstract void onCollect();

    public abstract void onItemDeactivate();

    public abstract void onDispose();

    public boolean tryAttach(Platform platform, Group layer){
        boolean isAttached = false;
        // probability is the chance per call, e.g. 0.1 attaches about one time in ten.
        if (MathUtils.randomBoolean(probability) && !isCreated() && !isActive()){

            // Drops actions from an earlier placement so the bobbing does not stack.
            clear();

            // x runs from the platform's left edge plus 50 to its right edge minus the item width:
            // a 400-wide platform centered at 1200 and a 60-wide item give 1050 to 1340.
            setPosition(platform.getX() - platform.getWidth() / 2 + padding +
                    MathUtils.random(0, platform.getWidth() - padding - getWidth()),
                    platform.getY() + 35);


            addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 20, 0.75f, Interpolation.sine),
                    Actions.moveBy(0, -20, 0.75f, Interpolation.sine))));

            layer.addActor(this);
            isAttached = true;
            created = true;
        }

        return isAttached;
    }

    public void update(float deltaTime) {
        curTime -= deltaTime;
        // curTime keeps falling while inactive; only an active item reacts.
        if (active && curTime < 0) {
            active = false;
            onItemDeactivate();
        }
    }

    public void reset() {
        active = false;
        created = false;
        remove();
    }

    @Override
    public void act(float delta) {
        // check item pos (if it on the edge of screen, we clear it)
        if (getX() + getWidth() < getStage().getCamera().position.x - getStage().getCamera().viewportWidth / 2) {
            onDispose();
            this.created = false;
            remove();
        }

        // check contacts with player
        float playerX = player.getX() - 25;
        float playerY = player.getY() + 25;
        // Squared distance from the item's left edge at mid height to a point 25 left of and 25
        // above the player; 7000 is about 84 pixels.
        float dst = (getX() - playerX) * (getX() - playerX) +
                (getY() + getHeight() / 2 - playerY) * (getY() + getHeight() / 2 - playerY);

        if (dst < 7000){
            onCollect();
            created = false;
            curTime = usingTime;
            active = true;
            remove();
        }

        super.act(delta);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isCreated() {
        return created;
    }
}
