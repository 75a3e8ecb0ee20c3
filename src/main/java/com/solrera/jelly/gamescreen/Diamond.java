/*
 * Collectible diamond actor that is pulled toward a point just above-left of the player while the
 * magnet item is active. It is collected once within 75 units of that point, which fires the
 * shared particle, counts the diamond through GameScreen and hands the actor back to its
 * DiamondPool.
 */
package com.solrera.jelly.gamescreen;

import com.solrera.jelly.Assets;
import com.solrera.jelly.Player;
import com.solrera.jelly.gamescreen.items.MagneticItem;
import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Diamond extends Image {

	/**
	 * Position of this diamond in its row, set on each obtain; only every third index plays the
	 * coin sound.
	 */
	private int rowIndex;
	DiamondPool pool;
	Player player;
	ParticleEffect diamondParticle;
	Sound coinSound;
	private float dist;

	public Diamond(Player player, TextureRegion textureRegion, DiamondPool pool) {
		super(textureRegion);
		this.pool = pool;
		this.player = player;

		this.diamondParticle = Assets.getManager().get(
				"particles/diamond.p", ParticleEffect.class);
		coinSound = Assets.getManager().get("mfx/coin.ogg", Sound.class);
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	@Override
	public void act(float delta) {
		if (this.getX() + this.getWidth() < getStage().getCamera().position.x
				- getStage().getCamera().viewportWidth / 2f) {
			pool.free(this);
		}
		float x = player.getX() - 50f;
		float y = player.getY() + 50f;

		if (MagneticItem.getIn().isActive()) {
			if ((this.getX() - x) * (this.getX() - x)
					+ (this.getY() - y) * (this.getY() - y) < 750 * 750) {
				float smX = this.getX() - x;
				float smY = this.getY() - y;
				dist = (((this.getX() - x) * (this.getX() - x) + (this.getY() - y)
						* (this.getY() - y))) / (75f * 75f);
				// The step is 0.75 * 75² / distance along the offset, so the pull grows as the
				// diamond nears: at 150 units to the right, dist is 22500/5625 = 4 and it moves
				// 28.125 left per act call.
				moveBy(-(smX / dist * 0.75f), -(smY / dist * 0.75f));
			}
		}
		if ((this.getX() - x) * (this.getX() - x) + (this.getY() - y)
				* (this.getY() - y) < 75f * 75f) {
			diamondParticle.setPosition(this.getX() + this.getWidth() / 2f,
					this.getY() + this.getHeight() / 2f);
			diamondParticle.start();
			GameScreen.diamondUp();
			if (Preferences.getSound() && rowIndex % 3 == 0)
				coinSound.play();
			pool.free(this);
		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
