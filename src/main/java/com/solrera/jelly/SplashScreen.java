/*
 * Shows a centred logo on its own stage, fades it in and out, then switches to the menu and
 * disposes itself. render only advances and draws the stage, so the timed action sequence drives
 * the whole screen.
 */
package com.solrera.jelly;

import com.solrera.jelly.menuscreen.MenuScreen;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class SplashScreen implements Screen
{
    Stage stage;
    Texture logoTexture;
    public SplashScreen(Batch batch)
    {
        // The batch comes from the caller, so disposing this stage leaves the batch intact.
        stage = new Stage(new ExtendViewport(1280, 720), batch);

        logoTexture = new Texture("logo.png");
        Image logo = new Image(logoTexture);
        logo.getColor().a = 0;
        logo.setPosition(stage.getCamera().viewportWidth/2 - logo.getWidth()/2, stage.getCamera().viewportHeight/2 - logo.getHeight()/2);
        stage.addActor(logo);
        // A 1 s wait, 0.5 s fade-in, 2 s hold, 0.5 s fade-out and 0.5 s wait, so the menu appears
        // after 4.5 s.
        logo.addAction(sequence(delay(1.0f), fadeIn(0.5f), delay(2.0f), fadeOut(0.5f), delay(0.5f), run(new Runnable()
        {
            @Override
            public void run()
            {
                MenuScreen.showMe();
                dispose();
            }
        })));
    }

    @Override
    public void show()
    {

    }

    @Override
    public void render(float delta)
    {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height)
    {

    }

    @Override
    public void pause()
    {

    }

    @Override
    public void resume()
    {

    }

    @Override
    public void hide()
    {

    }

    @Override
    public void dispose()
    {
        stage.dispose();
        logoTexture.dispose();
    }
}
