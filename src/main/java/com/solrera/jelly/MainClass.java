/*
 * Boots the libGDX game. create loads preferences and assets, then builds the menu, game and
 * game-over screens once with one shared SpriteBatch before showing a splash screen. Each frame
 * clears to white before the active screen renders. pause and dispose both save preferences, and
 * the action resolver passed to the constructor is kept statically for lookup from elsewhere.
 */
package com.solrera.jelly;

import com.solrera.jelly.gamescreen.GameScreen;
import com.solrera.jelly.menuscreen.MenuScreen;
import com.solrera.jelly.resolvers.ActionResolver;
import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MainClass extends Game {
	SpriteBatch batch;
	private static ActionResolver actionResolver;

	public MainClass(ActionResolver ar) {
		actionResolver = ar;
	}

	public static ActionResolver getActionResolver() {
		return actionResolver;
	}

	@Override
	public void create() {
		new Preferences();
		Preferences.checkShop();

		Gdx.input.setCatchBackKey(true);

		new Assets();
		batch = new SpriteBatch();
		new MenuScreen(this, batch);
		new GameScreen(this, batch);
		new OverScreen(this, batch);

		setScreen(new SplashScreen(batch));
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.render();
	}

	@Override
	public void pause() {
		Preferences.save();
		super.pause();
	}

	@Override
	public void dispose() {
		Preferences.save();
		Assets.getManager().dispose();
		super.dispose();
	}
}
