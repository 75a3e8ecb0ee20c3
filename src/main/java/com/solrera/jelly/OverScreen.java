/*
 * Game-over screen whose constructor stores itself in a static instance, so showMe can switch to
 * it from anywhere once MainClass has built it. A click anywhere on the stage starts play again
 * through GameScreen, and the back key returns to the menu. show routes input to the stage so
 * those listeners receive events.
 */
package com.solrera.jelly;

import com.solrera.jelly.gamescreen.GameScreen;
import com.solrera.jelly.menuscreen.MenuScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class OverScreen extends BaseScreen {
	private static OverScreen instance;

	public OverScreen(MainClass mainClass, Batch batch) {
		super(mainClass, batch);
		instance = this;
		stage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameScreen.showMe();
				super.clicked(event, x, y);
			}

			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.BACK) {
					MenuScreen.showMe();
				}
				return super.keyDown(event, keycode);
			}
		});
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		stage.act(delta);
		stage.draw();
	}

	public static void showMe() {
		// Throws a NullPointerException if called before the constructor has run.
		instance.showThisScreen();
	}

	public static OverScreen getIn() {
		return instance;
	}
}
