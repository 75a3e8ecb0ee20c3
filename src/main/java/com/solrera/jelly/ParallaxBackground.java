/*
 * Draws a scrolling, layered backdrop for a scene2d stage. A viewport-sized background and a
 * ground strip follow the camera, while five layer groups hold pooled tiles that drift left at
 * different speeds and follow the camera by different fractions. Each act call appends a tile to a
 * layer when the camera reaches past that layer's last tile, and each tile frees itself back to
 * the shared pool once it is wholly left of the view. reset frees every tile and reseeds each
 * layer with one starting tile.
 */
package com.solrera.jelly;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

public class ParallaxBackground extends Group {
	private Stage stage;
	/**
	 * Base drift speed: layers 0 to 3 move left at one to four times this value.
	 */
	private float speedX;
	private TextureRegion layerRegion0, layerRegion1, layerRegion2, layerRegion3, layerRegion4;
	private Image backgroundImage, groundImage, backgroundStaticImage;

	private Group layerGroup0, layerGroup1, layerGroup2, layerGroup3, layerGroup4;
	/**
	 * Rightmost tile of each layer; act compares the camera against its right edge to decide when
	 * to append another tile.
	 */
	private ParallaxImage lastParallaxImage0, lastParallaxImage1, lastParallaxImage2, lastParallaxImage3,
			lastParallaxImage4;
	private ParallaxImagePool pool = new ParallaxImagePool();

	public ParallaxBackground(Stage stage, TextureRegion background, TextureRegion ground,
			TextureRegion backgroundStatic, TextureRegion layerRegion0, TextureRegion layerRegion1,
			TextureRegion layerRegion2, TextureRegion layerRegion3, TextureRegion layerRegion4, float speedX,
			float speedY) {
		this.stage = stage;
		this.speedX = speedX;
		this.layerRegion0 = layerRegion0;
		this.layerRegion1 = layerRegion1;
		this.layerRegion2 = layerRegion2;
		this.layerRegion3 = layerRegion3;
		this.layerRegion4 = layerRegion4;

		this.backgroundImage = new Image(background);
		addActor(backgroundImage);
		this.backgroundImage.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);

		this.groundImage = new Image(ground);
		addActor(groundImage);
		// The ground takes the bottom 1/3.5 of the viewport height, so an 800-unit-high viewport
		// gives a strip about 229 units tall.
		this.groundImage.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight / 3.5f);

		// Layer 4 is added before groups 0 to 3, so its tiles draw behind them but in front of the
		// background and the ground.
		this.layerGroup4 = new Group();
		addActor(layerGroup4);

		this.backgroundStaticImage = new Image(backgroundStatic);

		this.layerGroup0 = new Group();
		addActor(layerGroup0);

		this.layerGroup1 = new Group();
		addActor(layerGroup1);

		this.layerGroup2 = new Group();
		addActor(layerGroup2);

		this.layerGroup3 = new Group();
		addActor(layerGroup3);

		// The percent argument is the fraction of camera movement a tile follows. At .95 a tile
		// nearly sticks to the camera and seems distant, while at .25 it mostly stays put and
		// seems near. The negative velocity adds a slow leftward drift.
		lastParallaxImage0 = pool.obtain(layerRegion0, 0, 200, -speedX, 0, .95f, 0);
		layerGroup0.addActor(lastParallaxImage0);

		lastParallaxImage1 = pool.obtain(layerRegion1, 0, 125, 2f * -speedX, 0, .75f, 0);
		layerGroup1.addActor(lastParallaxImage1);

		lastParallaxImage2 = pool.obtain(layerRegion2, 0, -25, 3f * -speedX, 0, .5f, 0);
		layerGroup2.addActor(lastParallaxImage2);

		lastParallaxImage3 = pool.obtain(layerRegion3, 0, -50, 4f * -speedX, 0, .25f, 0);
		layerGroup3.addActor(lastParallaxImage3);

		// Layer 4 follows the camera fully (percent 1) and only drifts at a fixed -5 per second,
		// independent of speedX.
		lastParallaxImage4 = pool.obtain(layerRegion4, 0, 450, -5f, 0, 1f, 0);
		layerGroup4.addActor(lastParallaxImage4);
	}

	public void reset() {
		// toArray copies the children first, because free removes each tile from its group and
		// would otherwise change the list being iterated.
		Actor[] actors0 = layerGroup0.getChildren().toArray();
		for (Actor actor : actors0) {
			pool.free((ParallaxImage) actor);
		}

		Actor[] actors1 = layerGroup1.getChildren().toArray();
		for (Actor actor : actors1) {
			pool.free((ParallaxImage) actor);
		}

		Actor[] actors2 = layerGroup2.getChildren().toArray();
		for (Actor actor : actors2) {
			pool.free((ParallaxImage) actor);
		}

		Actor[] actors3 = layerGroup3.getChildren().toArray();
		for (Actor actor : actors3) {
			pool.free((ParallaxImage) actor);
		}

		Actor[] actors4 = layerGroup4.getChildren().toArray();
		for (Actor actor : actors4) {
			pool.free((ParallaxImage) actor);
		}

		lastParallaxImage0 = pool.obtain(layerRegion0, 0, 200, -speedX, 0, .95f, 0);
		layerGroup0.addActor(lastParallaxImage0);

		lastParallaxImage1 = pool.obtain(layerRegion1, 0, 125, -speedX * 2, 0, .75f, 0);
		layerGroup1.addActor(lastParallaxImage1);

		lastParallaxImage2 = pool.obtain(layerRegion2, 0, 50, -speedX * 3, 0, .5f, 0);
		layerGroup2.addActor(lastParallaxImage2);

		lastParallaxImage3 = pool.obtain(layerRegion3, 0, -50, -speedX * 4, 0, .25f, 0);
		layerGroup3.addActor(lastParallaxImage3);

		lastParallaxImage4 = pool.obtain(layerRegion4, 0, 450, -5f, 0, 1f, 0);
		layerGroup4.addActor(lastParallaxImage4);
	}

	@Override
	public void act(float delta) {
		Camera cam = stage.getCamera();
		// Pins the background to the camera's bottom-left corner. For example, a camera at (1000,
		// 240) with an 800x480 viewport gives (600, 0).
		backgroundImage.setPosition(cam.position.x - cam.viewportWidth / 2, cam.position.y - cam.viewportHeight / 2);
		// The ground follows the camera horizontally but stays at y = 0.
		groundImage.setPosition(cam.position.x - cam.viewportWidth / 2, 0);

		backgroundStaticImage.setPosition(cam.position.x - backgroundStaticImage.getWidth() / 2,
				cam.viewportHeight / 2f - 50f);

		// The test uses the camera centre plus a whole viewport width, which is half a viewport
		// past the right edge. With the camera at x = 1000 and a width of 800, a tile is appended
		// while the last tile ends before 1800. The new tile starts 2 units inside the previous
		// one so the seam overlaps. Only one tile per layer is added per act call.
		if (cam.position.x + cam.viewportWidth > lastParallaxImage0.getX() + lastParallaxImage0.getWidth()) {
			lastParallaxImage0 = pool.obtain(layerRegion0,
					lastParallaxImage0.getX() + lastParallaxImage0.getWidth() - 2, lastParallaxImage0.getY(), -speedX, 0,
					.95f, 0);
			layerGroup0.addActor(lastParallaxImage0);
		}
		if (cam.position.x + cam.viewportWidth > lastParallaxImage1.getX() + lastParallaxImage1.getWidth()) {
			lastParallaxImage1 = pool.obtain(layerRegion1,
					lastParallaxImage1.getX() + lastParallaxImage1.getWidth() - 2, lastParallaxImage1.getY(),
					-speedX * 2, 0, .75f, 0);
			layerGroup1.addActor(lastParallaxImage1);
		}
		if (cam.position.x + cam.viewportWidth > lastParallaxImage2.getX() + lastParallaxImage2.getWidth()) {
			lastParallaxImage2 = pool.obtain(layerRegion2,
					lastParallaxImage2.getX() + lastParallaxImage2.getWidth() - 2, lastParallaxImage2.getY(),
					-speedX * 3, 0, .5f, 0);
			layerGroup2.addActor(lastParallaxImage2);
		}
		if (cam.position.x + cam.viewportWidth > lastParallaxImage3.getX() + lastParallaxImage3.getWidth()) {
			lastParallaxImage3 = pool.obtain(layerRegion3,
					lastParallaxImage3.getX() + lastParallaxImage3.getWidth() - 2, lastParallaxImage3.getY(),
					-speedX * 4, 0, .25f, 0);
			layerGroup3.addActor(lastParallaxImage3);
		}
		if (cam.position.x + cam.viewportWidth > lastParallaxImage4.getX() + lastParallaxImage4.getWidth()) {
			// Layer 4 tiles are spaced by a random gap of 0 to 50 instead of overlapping, and are
			// placed at a random height from 350 to 950.
			lastParallaxImage4 = pool.obtain(layerRegion4,
					lastParallaxImage4.getX() + lastParallaxImage4.getWidth() + MathUtils.random(0, 50),
					MathUtils.random(-100, 500) + 450, -5f, 0, 1f, 0);
			layerGroup4.addActor(lastParallaxImage4);
		}

		// Group.act iterates a snapshot of the children, so tiles that free themselves during it
		// do not make their siblings get skipped.
		super.act(delta);
	}

	private class ParallaxImagePool extends Pool<ParallaxImage> {
		public ParallaxImagePool() {
			super();
		}

		@Override
		protected ParallaxImage newObject() {
			return new ParallaxImage(this);
		}

		@Override
		public void free(ParallaxImage object) {
			// Clears the tile's actions and listeners and detaches it from its layer group before
			// it returns to the pool.
			object.clear();
			object.remove();
			super.free(object);
		}

		public ParallaxImage obtain(TextureRegion region, float x, float y, float velocityX, float velocityY,
				float percentX, float percentY) {
			// The pool returns either a freed tile or a new one from newObject; init overwrites
			// all per-use state either way.
			ParallaxImage backPart = obtain();
			backPart.init(region, x, y, velocityX, velocityY, percentX, percentY);
			return backPart;
		}
	}

	private class ParallaxImage extends Actor {
		private TextureRegion region;
		private ParallaxImagePool pool;
		private Vector2 fPos, fCamPos, velocity, percent;

		public ParallaxImage(ParallaxImagePool pool) {
			this.pool = pool;
			fPos = new Vector2();
			fCamPos = new Vector2();
			velocity = new Vector2();
			percent = new Vector2();
		}

		@Override
		public void act(float delta) {
			// The position is the stored base position plus the camera's travel since spawn, times
			// percent. For example, a base x of 1200 spawned with the camera at 500, percent .5,
			// and the camera now at 700 gives x = 1200 + 100 = 1300.
			setX(fPos.x + (stage.getCamera().position.x - fCamPos.x) * percent.x);
			setY(fPos.y + (stage.getCamera().position.y - fCamPos.y) * percent.y);
			// The base position advances after it is applied, so this frame's drift shows on the
			// next frame.
			fPos.add(velocity.x * delta, velocity.y * delta);

			// Return to the pool once fully scrolled out on the left
			if (getX() + region.getRegionWidth() < stage.getCamera().position.x - stage.getCamera().viewportWidth / 2) {
				pool.free(this);
			}

			super.act(delta);
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Resets the batch tint to white so a colour set by an earlier draw does not tint the
			// tile.
			batch.setColor(Color.WHITE);
			// Draws the region at its natural pixel size; the scale and origin set in init are not
			// used here.
			batch.draw(region, getX(), getY());
		}

		public void init(TextureRegion region, float x, float y, float velocityX, float velocityY, float percentX,
				float percentY) {
			this.region = region;
			setSize(region.getRegionWidth(), region.getRegionHeight());
			setScale(1f);
			setOrigin(Align.center);
			setPosition(x, y);
			fPos.set(x, y);
			// Snapshots the camera at spawn so that act can measure camera travel relative to this
			// moment.
			fCamPos.set(stage.getCamera().position.x, stage.getCamera().position.y);
			this.velocity.set(velocityX, velocityY);
			this.percent.set(percentX, percentY);
		}
	}
}
