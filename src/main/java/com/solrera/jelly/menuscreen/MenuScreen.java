/*
 * Builds the main menu once in the constructor: a parallax background, a diamond counter, a
 * best-distance label, and play, shop, leaderboard, sound, help and exit controls. The tutorial
 * and shop fragments are added last. Each control's click listener plays a click sound and then
 * acts. The sound toggle writes to Preferences and starts or stops music. show() reloads the
 * counters from Preferences each time the screen appears, and render advances and draws the stage.
 * A static instance lets other screens reach this one through showMe and getIn.
 */
package com.solrera.jelly.menuscreen;

import com.solrera.jelly.Assets;
import com.solrera.jelly.BaseScreen;
import com.solrera.jelly.MainClass;
import com.solrera.jelly.ParallaxBackground;
import com.solrera.jelly.ShopFragment;
import com.solrera.jelly.TutorialFragment;
import com.solrera.jelly.gamescreen.GameScreen;
import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class MenuScreen extends BaseScreen {

    /**
     * Set by the constructor, so showMe and getIn only work after a MenuScreen exists, and a later
     * construction replaces the earlier one.
     */
    private static MenuScreen instance;

    private ParallaxBackground parallaxBackground;

    private Label diamondsLabel;

    private Label distanceLabel;

    private TutorialFragment tutorialFragment;
    private ShopFragment shopFragment;


    public MenuScreen(MainClass game, Batch menuBatch) {
        super(game, menuBatch);
        instance = this;

        TextureAtlas parallaxAtlas = Assets.getManager().get("atlas/parallax.atlas", TextureAtlas.class);
        TextureAtlas ui = Assets.getManager().get("atlas/ui.atlas", TextureAtlas.class);

        //BACKGROUND
        parallaxBackground = new ParallaxBackground(stage, parallaxAtlas.findRegion("background"), parallaxAtlas.findRegion("ground"),
                parallaxAtlas.findRegion("mountain0"),
                parallaxAtlas.findRegion("trees3"), parallaxAtlas.findRegion("trees2"), parallaxAtlas.findRegion("trees1"),
                parallaxAtlas.findRegion("trees0"), parallaxAtlas.findRegion("cloud0"), 5, 0);

        stage.addActor(parallaxBackground);

        Image leftUiPanel = new Image(ui.findRegion("leftGamePanel"));
        Image diamond = new Image(ui.findRegion("diamondIcon"));

        // Pins the panel to the top edge, raised one unit so its top sits just past the viewport.
        leftUiPanel.setY(stage.getCamera().viewportHeight - leftUiPanel.getHeight() + 1);
        diamond.setPosition(15, stage.getCamera().viewportHeight - 58);
        stage.addActor(leftUiPanel);
        stage.addActor(diamond);

        Label.LabelStyle style = new Label.LabelStyle(Assets.getManager().get("Troika60Regular.ttf", BitmapFont.class), Color.WHITE);
        diamondsLabel = new Label("", style);
        diamondsLabel.setAlignment(Align.left);
        diamondsLabel.setPosition(75, stage.getCamera().viewportHeight - 36);
        // Placeholder only; show() overwrites it with the stored diamond count.
        diamondsLabel.setText("0");
        stage.addActor(diamondsLabel);


        Image playButton = new Image(ui.findRegion("playButton"));
        // Centers the button horizontally and raises it 50 units. For example, with a viewport
        // height of 720 and a button height of 200, y = 360 - 100 + 50 = 310.
        playButton.setPosition(stage.getCamera().viewportWidth / 2 - playButton.getWidth() / 2,
                stage.getCamera().viewportHeight / 2 - playButton.getHeight() / 2 + 50);
        stage.addActor(playButton);

        Image shopButton = new Image(ui.findRegion("shopButton"));
        shopButton.setPosition(stage.getCamera().viewportWidth / 2 - shopButton.getWidth() / 2,
                stage.getCamera().viewportHeight / 2 - shopButton.getHeight() / 2 - 200);
        stage.addActor(shopButton);

        Image leadersButton = new Image(ui.findRegion("leadersButton"));
        // The leaderboard and sound buttons sit 175 units either side of center and 125 units
        // below it, forming a row under the play button.
        leadersButton.setPosition(stage.getCamera().viewportWidth / 2 - leadersButton.getWidth() / 2 + 175,
                stage.getCamera().viewportHeight / 2 - leadersButton.getHeight() / 2 - 125);
        stage.addActor(leadersButton);

        final Button soundsButton = new Button(ui.findRegion("soundOn"), ui.findRegion("soundOff"), ui.findRegion("soundButton"));
        soundsButton.setPosition(stage.getCamera().viewportWidth / 2 - soundsButton.getWidth() / 2 - 175,
                stage.getCamera().viewportHeight / 2 - soundsButton.getHeight() / 2 - 125);
        stage.addActor(soundsButton);
        // Initial icon follows the stored setting: true shows the "soundOn" region, because it is
        // passed as the pressed image.
        soundsButton.setValue(Preferences.getSound());


        // Centered origins make addActionToActor shrink and regrow these images around their
        // middles.
        playButton.setOrigin(Align.center);
        shopButton.setOrigin(Align.center);
        leadersButton.setOrigin(Align.center);


        soundsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The flag is flipped and then read back, so the icon and music both follow the
                // new stored value.
                Preferences.setSound(!Preferences.getSound());
                soundsButton.setValue(Preferences.getSound());
                addActionToActor(soundsButton);
                Assets.playSound("mfx/click.ogg");
                if (Preferences.getSound()) Assets.playMusic();
                else Assets.stopMusic();
            }
        });


        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                GameScreen.showMe();
            }
        });

        shopButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                addActionToActor(shopButton);
                // shopFragment is assigned later in the constructor, which is fine because a click
                // can only arrive after construction has finished.
                shopFragment.shopShow();
                Assets.playSound("mfx/click.ogg");
            }

        });

        leadersButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainClass.getActionResolver().GPGServices().getLeaderboardGPGS();
                addActionToActor(leadersButton);
                Assets.playSound("mfx/click.ogg");

            }
        });


        //RIGHT PANEL
        Image rightMenuPanel = new Image(ui.findRegion("rightMenuPanel"));
        rightMenuPanel.setPosition(stage.getCamera().viewportWidth - rightMenuPanel.getWidth(), stage.getCamera().viewportHeight - rightMenuPanel.getHeight());
        stage.addActor(rightMenuPanel);

        //LEFT BUTTON
        Stack stackLeft = new Stack();
        Image leftMenuPanelB = new Image(ui.findRegion("leftMenuPanelB"));

        stackLeft.add(leftMenuPanelB);
        //foreground
        Label helpText = new Label("help", style);
        helpText.setAlignment(Align.center);
        // An instant moveBy action that is applied on the first stage act, nudging the text 15
        // units left of the position the stack gives it.
        helpText.addAction(Actions.moveBy(-15, 0));


        stackLeft.add(helpText);
        // pack sizes the stack to its children, so the whole panel area receives clicks. The stack
        // keeps its default position at the bottom-left corner.
        stackLeft.pack();
        stage.addActor(stackLeft);
        stackLeft.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                tutorialFragment.tutorialShow();
            }
        });


        //RIGHT BUTTON

        Stack stackRight = new Stack();
        Image rightMenuPanelB = new Image(ui.findRegion("rightMenuPanelB"));

        // Anchors the exit panel to the bottom-right corner using the panel image's width.
        stackRight.setPosition(stage.getCamera().viewportWidth - rightMenuPanelB.getWidth(), 0);
        stackRight.add(rightMenuPanelB);
        //foreground
        Label exitText = new Label("exit", style);
        exitText.setAlignment(Align.center);
        exitText.addAction(Actions.moveBy(15, 0));

        stackRight.add(exitText);
        stackRight.pack();

        stage.addActor(stackRight);

        stackRight.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Assets.playSound("mfx/click.ogg");
                Gdx.app.exit();
            }
        });

        //play music on start
        if (Preferences.getSound())
            Assets.playMusic();


        distanceLabel = new Label("", style);
        distanceLabel.setAlignment(Align.right);

        // Sits 25 units in from the right edge, at the same height as the diamond counter.
        distanceLabel.setPosition(stage.getCamera().viewportWidth - 25, stage.getCamera().viewportHeight - 36);

        stage.addActor(distanceLabel);


        // Both fragments are added after every menu control, so they draw above the controls and
        // receive hits first. Each one is positioned after creation so its own size can be used to
        // center it.
        tutorialFragment = new TutorialFragment(stage);
        stage.addActor(tutorialFragment);
        tutorialFragment.setPosition(stage.getCamera().viewportWidth / 2 - tutorialFragment.getWidth() / 2,
                stage.getCamera().viewportHeight / 2 - tutorialFragment.getHeight() / 2);

        shopFragment = new ShopFragment(stage);
        stage.addActor(shopFragment);
        shopFragment.setPosition(stage.getCamera().viewportWidth / 2 - shopFragment.getWidth() / 2,
                stage.getCamera().viewportHeight / 2 - shopFragment.getHeight() / 2 - 10);

    }

    public Label getDiamondsLabel() {
        return diamondsLabel;
    }

    public void addActionToActor(Actor actor) {
        // Shrinks by 0.1 over 0.05 seconds and then grows by 0.1 over 0.05 seconds. The steps are
        // relative, so each completed pulse nets zero even when clicks overlap.
        actor.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.05f), Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.05f))));
    }

    @Override
    public void show() {
        // The stage is made the input processor on every show, so the menu responds again after
        // another screen has taken input.
        Gdx.input.setInputProcessor(stage);
        parallaxBackground.reset();
        diamondsLabel.setText("" + Preferences.getDiamondCount());
        // The stored maximum distance is divided by 100 before the "M" suffix is added.
        distanceLabel.setText(Preferences.getMaxDistance() / 100 + "M");
        super.show();
    }

    @Override
    public void render(float delta) {
        // Unlike show(), this does not call super; it only advances the stage's actions and then
        // draws the stage.
        stage.act(delta);
        stage.draw();
    }

    public static void showMe() {
        instance.showThisScreen();
    }

    public static MenuScreen getIn() {
        return instance;
    }
}
