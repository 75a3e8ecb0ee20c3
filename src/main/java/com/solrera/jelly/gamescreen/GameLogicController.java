/*
 * Scene group that generates the endless course in three child layers for platforms, diamonds and
 * items. Each act advances the item timers and, once the camera's right edge plus 100 passes the
 * last platform's center, spawns the next platforms and may add diamonds or a power-up on
 * lastPlatform. reset must run before the first act, since lastPlatform seeds every spawn
 * position, and reset also returns pooled platforms and diamonds.
 */
package com.solrera.jelly.gamescreen;

import com.solrera.jelly.Assets;
import com.solrera.jelly.Player;
import com.solrera.jelly.gamescreen.items.DoubleDiamondsItem;
import com.solrera.jelly.gamescreen.items.MagneticItem;
import com.solrera.jelly.gamescreen.items.SpeedItem;
import com.solrera.jelly.gamescreen.items.StopItem;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GameLogicController extends Group {

	private Platform lastPlatform;
	private float offsetX = 200f;
	/**
	 * Next x at which a platform draws a millstone; padding keeps that x at least 50 inside the
	 * platform's ends.
	 */
	float millstoneX = 200f;
	float step = 2500;
	float padding = 50;
	
	private Player player;

	private PlatformPool platformPool;
	private DiamondPool diamondPool;
	private ParticleEffect diamondParticle;
	private Group platformLayer;
	private Group diamondLayer;
	private Group itemsLayer;

	private MagneticItem magneticItem;
	private StopItem stopItem;
	private DoubleDiamondsItem doubleDiamondsItem;
	private SpeedItem speedItem;

	public GameLogicController(Player player, World world) {
		this.player = player;
		this.platformPool = new PlatformPool(world);
		this.diamondPool = new DiamondPool(player);
		// The asset manager hands back the same loaded effect that each Diamond starts on
		// collection, so updating and drawing it here makes those bursts visible.
		this.diamondParticle = Assets.getManager().get(
				"particles/diamond.p", ParticleEffect.class);
		platformLayer = new Group();
		addActor(platformLayer);
		diamondLayer = new Group();
		addActor(diamondLayer);
		itemsLayer = new Group();
		addActor(itemsLayer);

		magneticItem = new MagneticItem(player, Assets.getManager().get("atlas/gameObjects.atlas", TextureAtlas.class).findRegion("magneticItem"), 0.15f, 10f);
		stopItem = new StopItem(player, Assets.getManager().get("atlas/gameObjects.atlas", TextureAtlas.class).findRegion("stopItem"), 0.15f, 1f);
		doubleDiamondsItem = new DoubleDiamondsItem(player, Assets.getManager().get("atlas/gameObjects.atlas", TextureAtlas.class).findRegion("doubleDiamondItem"), 0.15f, 10f);
		speedItem = new SpeedItem(player, Assets.getManager().get("atlas/gameObjects.atlas", TextureAtlas.class).findRegion("speedItem"), 0.15f, 7.5f);
	}

	@Override
	public void act(float delta) {
		diamondParticle.update(delta);
		magneticItem.update(delta);
		doubleDiamondsItem.update(delta);
		stopItem.update(delta);
		speedItem.update(delta);
		Camera camera = getStage().getCamera();
		
		// At most one set is spawned per act; while the speed item is active it overrides the
		// random top or bottom choice.
		if (camera.position.x + camera.viewportWidth / 2f + 100f > lastPlatform.getX()
				+ lastPlatform.getWidth() / 2f) {
			boolean top = MathUtils.randomBoolean();
			if (speedItem.isActive()) {
				speedPlatforms();
			} else if (top){
				topPlatforms();
			} else {
				bottomPlatforms();
			}
		}

		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		diamondParticle.draw(batch);
		super.draw(batch, parentAlpha);
	}
	
	public void bottomPlatforms() {
		// Both platforms start at one x, at heights 500 and 150; the narrower one is shifted right
		// by a random amount up to the width difference, so widths 400 and 250 allow a shift of 0
		// to 150.
		Platform pm1 = platformPool.obtain(lastPlatform.getX()+ lastPlatform.getWidth() / 2f + offsetX, 500f);
		Platform pm2 = platformPool.obtain(lastPlatform.getX()+ lastPlatform.getWidth() / 2f + offsetX, 150f);
		float distance = MathUtils.random(0, Math.abs(pm1.getWidth() - pm2.getWidth()));
		if (pm1.getWidth()>pm2.getWidth()) {
			pm2.setPosition(pm2.getX()+distance, pm2.getY());
		} else {
			pm1.setPosition(pm1.getX()+distance, pm1.getY());
		}

		platformLayer.addActor(pm1);
		platformLayer.addActor(pm2);

		// The millstone goes on the first platform whose span, with x as center and trimmed by
		// padding, holds millstoneX; otherwise millstoneX steps by 2500 past the still-previous
		// lastPlatform's x plus width, so 200 becomes 5200 for x 3000 and width 400.
		if (pm1.getX() - pm1.getWidth() / 2f + padding < millstoneX && pm1.getX() + pm1.getWidth() / 2f - padding > millstoneX) {
			pm1.drawMillstone(millstoneX);
			millstoneX += step;
		}
		else if (pm2.getX() - pm2.getWidth() / 2f + padding < millstoneX && pm2.getX() + pm2.getWidth() / 2f - padding > millstoneX) {
			pm2.drawMillstone(millstoneX);
			millstoneX += step;
		} else {
			while (lastPlatform.getX() + lastPlatform.getWidth() > millstoneX) millstoneX += step;
		}

		// The pair member whose x plus width reaches further right becomes lastPlatform.
		if (pm1.getX() + pm1.getWidth() > pm2.getX() + pm2.getWidth())
			lastPlatform = pm1;
		else
			lastPlatform = pm2;
		
		createDiamondsAndItems();
	}
	
	public void topPlatforms() {
		// Same as bottomPlatforms but at heights 700 and 350, and lastPlatform is updated before
		// the millstone check, so its catch-up loop measures against the new pair.
		Platform pm1 = platformPool.obtain(lastPlatform.getX()+ lastPlatform.getWidth() / 2f + offsetX, 700f);
		Platform pm2 = platformPool.obtain(lastPlatform.getX()+ lastPlatform.getWidth() / 2f + offsetX, 350f);
		float distance = MathUtils.random(0, Math.abs(pm1.getWidth() - pm2.getWidth()));
		
		if (pm1.getWidth()>pm2.getWidth()) {
			pm2.setPosition(pm2.getX()+distance, pm2.getY());
		} else {
			pm1.setPosition(pm1.getX()+distance, pm1.getY());
		}

		platformLayer.addActor(pm1);
		platformLayer.addActor(pm2);
		
		if (pm1.getX() + pm1.getWidth() > pm2.getX() + pm2.getWidth())
			lastPlatform = pm1;
		else
			lastPlatform = pm2;

		if (pm1.getX() - pm1.getWidth() / 2f + padding < millstoneX && pm1.getX() + pm1.getWidth() / 2f - padding > millstoneX) {
			pm1.drawMillstone(millstoneX);
			millstoneX += step;
		}
		else if (pm2.getX() - pm2.getWidth() / 2f + padding < millstoneX && pm2.getX() + pm2.getWidth() / 2f - padding > millstoneX) {
			pm2.drawMillstone(millstoneX);
			millstoneX += step;
		} else {
			while (lastPlatform.getX() + lastPlatform.getWidth() > millstoneX) millstoneX += step;
		}

		createDiamondsAndItems();
	}
	
	public void speedPlatforms() {
		// Speed mode uses a single platform a fixed 200 past the last one's
		// center-plus-half-width, tinted with the speed item's current color, and places no items.
		Platform pm1 = platformPool.obtain(lastPlatform.getX()+ lastPlatform.getWidth() / 2f + 200f, 200f, 250f, 500f);
		platformLayer.addActor(pm1);
		pm1.updateColor(speedItem.getColorIndex());
		lastPlatform = pm1;
		// Rainbow diamonds appear only once the speed item reports more than 1 of using time.
		if (speedItem.isActive() && speedItem.getUsingTime() > 1f) {
			createDiamondsRainbow(lastPlatform, 500f);
		}
	}

	public void reset(int firstIndex) {
		// The children are copied to an array first, because free removes each actor from the
		// layer during the loop.
		Actor[] platformArray = platformLayer.getChildren().toArray();
		for (Actor platform : platformArray) {
			platformPool.free((Platform) platform);
		}
		Actor[] diamondArray = diamondLayer.getChildren().toArray();
		for (Actor diamond : diamondArray) {
			diamondPool.free((Diamond) diamond);
		}
		doubleDiamondsItem.reset();
		stopItem.reset();
		magneticItem.reset();
		speedItem.reset();
		// A single seed platform at x -10, tinted with the player's color, gives the next act a
		// lastPlatform to build from.
		Platform firstPlatform = platformPool.obtain(-10f, 225f);
		platformLayer.addActor(firstPlatform);
		firstPlatform.updateColor(firstIndex);
		lastPlatform = firstPlatform;
	}
	
	public void createDiamondsAndItems() {
		// 45% of spawns get diamonds, doubled while that item is active; otherwise items are tried
		// in the order magnet, double diamonds, stop, speed, stopping at the first tryAttach that
		// returns true.
		if (MathUtils.randomBoolean(0.45f)) {
			if (doubleDiamondsItem.isActive()) {
				createDiamondDoubleLine(lastPlatform);
			} else {
				createDiamondLine(lastPlatform);
			}
		} else {
			if (!magneticItem.tryAttach(lastPlatform, itemsLayer) && !doubleDiamondsItem.tryAttach(lastPlatform, itemsLayer)
					&& !stopItem.tryAttach(lastPlatform, itemsLayer)) {
				speedItem.tryAttach(lastPlatform, itemsLayer);
			}
		}
	}
	
	public void createDiamondLine(Platform platform) {
		float count = 0f;
		float cX = platform.getX() - platform.getWidth() / 2f;
		float diamondSpacing = 50f;
		// Diamonds are placed every 50 from the left edge while below the right edge minus 45: a
		// 300-wide platform at x 500 gets diamonds at 350 to 600, six in all.
		while (cX < platform.getX() + platform.getWidth() / 2f - 45f) {
			Diamond diamond = diamondPool.obtain(cX,
					platform.getY() + 35f, (int) count);
			// count doubles as the row index and as a bob delay of count/10 s, so the row ripples;
			// each diamond bobs 20 up and back down, 0.75 s each way with sine easing.
			diamond.addAction(Actions.sequence(Actions.delay(count / 10), Actions.forever(Actions.sequence(Actions.moveBy(0, 20f, .75f, Interpolation.sine), 
					Actions.moveBy(0, -20f, .75f, Interpolation.sine)))));
			diamondLayer.addActor(diamond);
			cX += diamondSpacing;
			count += 1;
		}
	}
	
	public void createDiamondDoubleLine(Platform platform) {
		float count = 0f;
		float cX = platform.getX() - platform.getWidth() / 2f ;
		float diamondSpacing = 50f;
		// Same spacing with a 40 margin, adding a second row 45 higher that shares each column's
		// row index.
		while (cX < platform.getWidth() + platform.getX()
				- platform.getWidth() / 2f - 40f) {
			Diamond diamond = diamondPool.obtain(cX,
					platform.getY() + 35f, (int) count);
			diamond.addAction(Actions.sequence(Actions.delay(count / 10), Actions.forever(Actions.sequence(Actions.moveBy(0, 20f, .75f, Interpolation.sine), 
					Actions.moveBy(0, -20f, .75f, Interpolation.sine)))));
			diamondLayer.addActor(diamond);

			Diamond diamond2 = diamondPool.obtain(cX,
					platform.getY() + 80f, (int) count);
			diamond2.addAction(Actions.sequence(Actions.delay(count / 10), Actions.forever(Actions.sequence(Actions.moveBy(0, 20f, .75f, Interpolation.sine), 
					Actions.moveBy(0, -20f, .75f, Interpolation.sine)))));
			diamondLayer.addActor(diamond2);
			cX += diamondSpacing;
			count += 1;
		}
	}
	
	public void createDiamondsArrow( Platform platform) {
		float diamondSpacing = 50f;
		// Three rows 50 apart starting 30 above the platform, from 100 inside the left edge to 150
		// inside the right; the middle row is shifted 50 right, and these diamonds get no bob
		// action.
		for (int i = 0;i<3;i++) {
			float count = 0f;
			float cX = platform.getX() - platform.getWidth() / 2f + 100;
			while (cX < platform.getWidth() + platform.getX()
					- platform.getWidth() / 2f - 150f) {
				Diamond diamond = diamondPool.obtain(cX
						+ (i == 1 ? 50 : 0), platform.getY() + 30f + i * 50,
						(int) count);
				diamondLayer.addActor(diamond);
				cX += diamondSpacing;
				count += 1;
			}
		}
	}

	
	public void createDiamondsRainbow( Platform platform, float bDistance) {
		int count = 0;
		float cX = platform.getX() + platform.getWidth() / 2f  - 195f;
		// Starting 195 left of the right edge, bDistance 500 gives i = 0..10: eleven diamonds 50
		// apart in x on a parabola peaking at 500 for i = 5 and falling to 250 at both ends.
		for (int i = 0; i<= bDistance/50f;i++) {
			float x = cX + i * 10 * bDistance / 100f;
			Diamond diamond = diamondPool.obtain(x, -(i - 5) * (i - 5) * 10 + 500f,
					count);
			diamond.addAction(Actions.sequence(Actions.delay(count / 10f), Actions.forever(Actions.sequence(Actions.moveBy(0, 20f, .75f, Interpolation.sine), 
					Actions.moveBy(0, -20f, .75f, Interpolation.sine)))));
			diamondLayer.addActor(diamond);
			count ++;
		}
	}
}
