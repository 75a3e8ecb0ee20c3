/*
 * Wraps one scene2d stage, built on a batch passed in by the caller, in the libGDX Screen
 * lifecycle; showThisScreen hands this screen to the game. Resizing updates the stage's viewport
 * and dispose frees the stage, while render draws nothing here.
 */
package com.solrera.jelly;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * A screen with one stage on the 1280x720 virtual size the other stages use.
 */
public class BaseScreen implements Screen {
    protected MainClass game;
    protected Stage stage;

    public BaseScreen(MainClass game, Batch batch) {
        this.game = game;
        // ExtendViewport keeps at least 1280x720 world units visible and widens one axis to fill
        // other aspect ratios.
        stage = new Stage(new ExtendViewport(1280, 720), batch);
    }

    public void showThisScreen() {
        game.setScreen(this);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // A stage given an outside batch does not dispose that batch.
        stage.dispose();
    }
}
