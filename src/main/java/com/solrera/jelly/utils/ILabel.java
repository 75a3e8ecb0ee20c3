package com.solrera.jelly.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solrera.jelly.Assets;

/**
 * A label showing a whole number that can count up to a target. When the count first passes the
 * value set by setEqualsValue, it starts the shared confetti effect at its place and draws it.
 */
public class ILabel extends Label {
    private float value, target, speed;
    private float equalsValue;
    private boolean watchEquals, celebrated;
    private ParticleEffect confetti;

    public ILabel(CharSequence text, LabelStyle style) {
        super(text, style);
        confetti = Assets.getManager().get("particles/confetti.p", ParticleEffect.class);
    }

    public void setValue(float v) {
        value = target = v;
        setText("" + (int) value);
    }

    public void changeTo(float target, float seconds) {
        this.target = target;
        speed = (target - value) / seconds;
    }

    public void setEqualsValue(float record) {
        equalsValue = record;
        watchEquals = true;
        celebrated = false;
    }

    @Override
    public void act(float delta) {
        if (value != target) {
            value = speed > 0 ? Math.min(target, value + speed * delta) : Math.max(target, value + speed * delta);
            setText("" + (int) value);
            if (watchEquals && !celebrated && value > equalsValue) {
                celebrated = true;
                confetti.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
                confetti.start();
            }
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (celebrated) confetti.draw(batch);
    }
}
