/*
 * Game screen that wires a Box2D world, the player, the course generator, a following camera and a
 * separate UI stage, then drives them each frame: step physics, move the camera, act the scene,
 * then draw scene and UI. A static reference to the latest screen lets static calls such as
 * Diamond's diamondUp reach it. Distance is the player's x since the last reset; on game end it is
 * submitted as a score and kept as a best.
 */
package com.solrera.jelly.gamescreen;

import com.solrera.jelly.Assets;
import com.solrera.jelly.BaseScreen;
import com.solrera.jelly.CameraController;
import com.solrera.jelly.Constants;
import com.solrera.jelly.MainClass;
import com.solrera.jelly.ParallaxBackground;
import com.solrera.jelly.Player;
import com.solrera.jelly.SpeedController;
import com.solrera.jelly.UiStage;
import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

public class GameScreen extends BaseScreen {
	private float distance;
	private float start;
	private ParallaxBackground parallaxBackground;
	private static GameScreen instance;

	private UiStage ui;
	private World world;
	private Player player;
	private GameLogicController gameLogicController;
	private CameraController cameraController;

	public GameScreen(final MainClass main, Batch batch) {
		super(main, batch);
		instance = this;
		TextureAtlas parallaxAtlas = Assets.getManager().get(
				"atlas/parallax.atlas", TextureAtlas.class);
		parallaxBackground = new ParallaxBackground(stage,
				parallaxAtlas.findRegion("background"),
				parallaxAtlas.findRegion("ground"),
				parallaxAtlas.findRegion("mountain0"),
				parallaxAtlas.findRegion("trees3"),
				parallaxAtlas.findRegion("trees2"),
				parallaxAtlas.findRegion("trees1"),
				parallaxAtlas.findRegion("trees0"),
				parallaxAtlas.findRegion("cloud0"), 0f, 0f);
		stage.addActor(parallaxBackground);

		this.ui = new UiStage(batch);

		// Gravity is -9.8 on y, and false disables body sleeping.
		world = new World(new Vector2(0f, -9.8f), false);
		player = new Player(Constants.PPM, world);
		player.changeColor(MathUtils.random(0, 2));
		ui.setUiListener(player);
		gameLogicController = new GameLogicController(player, world);
		cameraController = new CameraController(player, 0.1f,
				(OrthographicCamera) stage.getCamera());

		// The player receives the world's contact callbacks.
		world.setContactListener(player);

		cameraController.setBounds(stage.getCamera().viewportWidth / 2,
				stage.getCamera().viewportHeight / 2f, 0,
				stage.getCamera().viewportHeight * 1.5f);

		cameraController.setOffset(350f, -100f);

		// Added after the background and before the player, so platforms draw behind the player.
		stage.addActor(gameLogicController);
		stage.addActor(player);

		SpeedController.setSpeedListener(new SpeedController.SpeedListener() {
			@Override
			public void onGameStarted() {
			}

			@Override
			public void onGameEnded() {
				Assets.playSound("mfx/fall.ogg");
				// The cast applies before the division, so distance 12345.6 submits 123; the
				// stored best below keeps the undivided value.
				MainClass.getActionResolver().GPGServices().submitScoreGPGS((int) distance / 100);
				ui.showGameOver(distance);
				if (Preferences.getMaxDistance() < distance) {
					Preferences.setMaxDistance((int) distance);
				}
			}
		});
	}

	@Override
	public void show() {
		reset();
		ui.hideGameOverScreen();
	}

	private void reset() {
		distance = 0f;
		player.reset();
		// start is read after player.reset, so distance counts from the respawn point.
		start = player.getX();
		cameraController.reset();
		parallaxBackground.reset();
		// The first platform gets the player's current color index.
		gameLogicController.reset(player.getCurrentColorIndex());
		ui.reset(player.getCurrentColorIndex());

		Gdx.input.setInputProcessor(ui);
		if (Preferences.isNeedTutorial()) ui.showTutorial();
	}

	@Override
	public void render(float delta) {
		// Measured before this frame's physics step, so it reflects the previous position.
		distance = player.getX() - start;
		// Fixed time step regardless of delta, with 6 velocity and 4 position iterations.
		world.step(Constants.TIME_STEP, 6, 4);
		cameraController.update();

		stage.act(delta);
		// The UI receives distance divided by 100, the same scale as the submitted score.
		ui.distanceUp(distance / 100f);
		ui.act(delta);
		stage.draw();
		ui.draw();
	}

	public static void diamondUp() {
		instance.ui.diamondUp();
	}

	public static void resetGame() {
		instance.reset();
	}

	public static void showMe() {
		instance.showThisScreen();
	}
}
