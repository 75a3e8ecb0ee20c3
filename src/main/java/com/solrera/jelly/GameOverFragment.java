/*
 * Game-over panel built as a scene2d Group: a background image with retry, back, share and rate
 * buttons and two animated number labels, plus a full-screen black overlay that dims the stage
 * behind it. show adds the panel to the stage, pops it from scale 0 with a swing and counts the
 * labels up from zero; hide shrinks, fades and then removes it, while fastHide does all of that at
 * once. The buttons call into GameScreen, MenuScreen and the resolver from MainClass for ads,
 * sharing and the store page.
 */
package com.solrera.jelly;

import com.solrera.jelly.gamescreen.GameScreen;
import com.solrera.jelly.menuscreen.MenuScreen;
import com.solrera.jelly.utils.ILabel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class GameOverFragment extends Group {
    private float maxDistance;
    /**
     * Raw distance kept for the share text, while maxDistance holds the best distance already
     * divided by 100.
     */
    private float distForShare;
    private int adsCount = 0;

    private boolean showed = false;

    Stage stage;
    Image blackBackground;

    private ILabel distanceLabel;
    private ILabel diamondsLabel;

    ParticleEffect particleEffect;

    public GameOverFragment(Stage stage) {
        this.stage = stage;

        Pixmap pix = new Pixmap(25, 25, Pixmap.Format.RGBA8888);
        pix.setColor(Color.BLACK);
        pix.fill();
        blackBackground = new Image(new Texture(pix));
        pix.dispose();
        // The overlay covers the viewport but starts invisible and ignores touches until show
        // enables it.
        blackBackground.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
        blackBackground.getColor().a = 0;
        blackBackground.setTouchable(Touchable.disabled);
        stage.addActor(blackBackground);

        particleEffect = Assets.getManager().get("particles/confetti.p", ParticleEffect.class);

        final TextureAtlas ui = Assets.getManager().get("atlas/ui.atlas", TextureAtlas.class);

        Image background = new Image(ui.findRegion("gameoverBackground"));
        addActor(background);
        // The group takes the background's size, so the button positions below are relative to
        // that image, and scaling happens around its center.
        setSize(background.getWidth(), background.getHeight());
        setOrigin(Align.center);

        // Retry
        Image retry = new Image(ui.findRegion("retryButton"));
        retry.setPosition(getWidth() - retry.getWidth() - 50, getHeight() / 2f - retry.getHeight() / 2f + 35);
        addActor(retry);
        retry.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                adsCount++;
                // Ads show on every eighth retry: the count runs 1 to 8, and on the eighth click 8
                // > 7 calls showAds and resets it.
                if (adsCount > 7) {
                    MainClass.getActionResolver().showAds();
                    adsCount = 0;
                }
                hide();
                GameScreen.resetGame();
                // Press bounce: shrink by 0.1 over 0.05 s, then grow back by the same amount,
                // ending at the original scale around the centered origin.
                event.getTarget().addAction(sequence(Actions.scaleBy(-0.1f, -0.1f, 0.05f), sequence(Actions.scaleBy(0.1f, 0.1f, 0.05f))));
            }
        });
        retry.setOrigin(Align.center);

        // Labels
        Label.LabelStyle style = new Label.LabelStyle(Assets.getManager().get("Troika90Regular.ttf", BitmapFont.class), Color.WHITE);
        distanceLabel = new ILabel("", style);
        distanceLabel.setAlignment(Align.center);
        // Fixed coordinates inside the panel background; the 90-size font both labels use was
        // generated for digits only.
        distanceLabel.setPosition(395, 450);
        addActor(distanceLabel);

        diamondsLabel = new ILabel("", style);
        diamondsLabel.setAlignment(Align.center);
        diamondsLabel.setPosition(395, 285);
        addActor(diamondsLabel);

        // Back
        Image backButton = new Image(ui.findRegion("backButton"));
        // Back, rate and share sit on one row 55 units up, offset -170, 0 and +170 from the
        // horizontal center.
        backButton.setPosition(getWidth() / 2f - backButton.getWidth() / 2f - 170, 55);
        addActor(backButton);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                MenuScreen.showMe();
            }
        });
        backButton.setOrigin(Align.center);

        // Share
        Image shareButton = new Image(ui.findRegion("shareButton"));
        shareButton.setPosition(getWidth() / 2f - shareButton.getWidth() / 2f + 170, 55);
        addActor(shareButton);
        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                event.getTarget().addAction(sequence(Actions.scaleBy(-0.1f, -0.1f, 0.05f), sequence(Actions.scaleBy(0.1f, 0.1f, 0.05f))));
                // MathUtils.random(2) returns 0, 1 or 2 inclusive, so one of the three messages is
                // always picked.
                switch (MathUtils.random(2)) {
                    case 0:
                        // The cast applies before the division: a distance of 1234.7 becomes 1234,
                        // then integer division by 100 gives 12 in the text.
                        MainClass.getActionResolver().shareScore("It's amazing! I've scored " + (int)distForShare / 100 + "M! Can you beat me? Google Play: https://catgame.example/play");
                        break;
                    case 1:
                        MainClass.getActionResolver().shareScore("Wow! I've scored " + (int)distForShare / 100 + "M!... like a boss! Google Play: https://catgame.example/play");
                        break;
                    case 2:
                        MainClass.getActionResolver().shareScore("Hi! I scored " + (int)distForShare / 100 + "M. Try to beat! Google Play: https://catgame.example/play");
                        break;
                }
            }
        });
        shareButton.setOrigin(Align.center);

        // Rate
        Image rateButton = new Image(ui.findRegion("rateButton"));
        rateButton.setPosition(getWidth() / 2f - rateButton.getWidth() / 2f, 55);
        addActor(rateButton);
        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                event.getTarget().addAction(sequence(Actions.scaleBy(-0.1f, -0.1f, 0.05f), sequence(Actions.scaleBy(0.1f, 0.1f, 0.05f))));
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.solrera.catrunnerepicadventure.android");
            }
        });
        rateButton.setOrigin(Align.center);
        // The panel starts at scale 0, so the first show grows it from nothing.
        setScale(0);
    }

    @Override
    public void act(float delta) {
        // The confetti effect advances by the group's own delta before the children act.
        particleEffect.update(delta);
        super.act(delta);
    }

    public void show(float distance, float maxDistance, float diamonds) {
        // Cancels a removal that hide() may still have queued.
        clearActions();
        setTouchable(Touchable.enabled);
        // Distances arrive divided by 100 for display, so a distance of 2500 shows as 25.
        this.maxDistance = maxDistance  / 100;
        distanceLabel.setEqualsValue(this.maxDistance);
        distForShare = distance;

        stage.addActor(this);
        // An index past the end moves the panel to the last position among the stage's children,
        // drawing it over actors added earlier.
        setZIndex(100);
        showed = true;
        blackBackground.setTouchable(Touchable.enabled);
        addAction(scaleTo(1, 1, 0.25f, Interpolation.swingOut));
        // Fades to half alpha over the same 0.25 s as the scale-up.
        blackBackground.addAction(alpha(0.5f, 0.25f, Interpolation.fade));
        distanceLabel.setValue(0);
        distanceLabel.changeTo(distance / 100, 0.45f);
        diamondsLabel.setValue(0);
        diamondsLabel.changeTo(diamonds, 0.45f);
    }

    public void hide(){
        setTouchable(Touchable.disabled);
        showed = false;
        blackBackground.setTouchable(Touchable.disabled);
        addAction(scaleTo(0, 0, 0.25f, Interpolation.swingIn));
        blackBackground.addAction(alpha(0, 0.25f, Interpolation.fade));
        // Removal waits 0.35 s so the 0.25 s shrink and fade finish before the panel leaves the
        // stage.
        addAction(sequence(delay(0.35f), Actions.removeActor()));
    }

    public void fastHide() {
        setTouchable(Touchable.disabled);
        showed = false;
        // The overlay's actions are cleared first so a running fade cannot overwrite the alpha set
        // to 0 below.
        blackBackground.clearActions();
        blackBackground.setTouchable(Touchable.disabled);
        setScale(0);
        blackBackground.getColor().a = 0;
        // Drops any queued delayed removal or scale action before removing the panel right away.
        clearActions();
        remove();
    }

    public boolean isShowed() {
        return showed;
    }
}
