/*
 * Draws the in-game HUD on a 1280x720 ExtendViewport: diamond count, distance, and the current and
 * next colour. It also hosts the game-over, rate and tutorial popups. A single stage listener
 * splits input: the left half of the screen or Z goes to UIListener.leftPartTouched, and the right
 * half or X goes to rightPartTouched. Both are ignored while any popup is showing. reset starts
 * each run by clearing the counters, drawing the starting colour and possibly opening the rate
 * popup.
 */
package com.solrera.jelly;

import com.solrera.jelly.menuscreen.MenuScreen;
import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class UiStage extends Stage {
    private UIListener uiListener;
    /**
     * Index of the colour changeColor will display next; it is advanced past the shown colour
     * after each call.
     */
    private int currentColor;
    private float diamonds = 0;
    private float distance = 0;
    private int gameCount = 0;
    /**
     * Highest colour index, giving three colours, 0 to 2.
     */
    private int maxColor = 2;
    /**
     * Captured once at construction; all of the layout below uses these two values.
     */
    private float width = getCamera().viewportWidth;
    private float height = getCamera().viewportHeight;
    private Label diamondsLabel;
    private Label distanceLabel;
    private Image colorPanel;
    private Image nextColorPanel;
    private GameOverFragment gameOverFragment;
    TutorialFragment tutorialFragment;
    RateFragment rateFragment;
    public UiStage(Batch batch){
        super(new ExtendViewport(1280,720),batch);

        TextureAtlas ui = Assets.getManager().get("atlas/ui.atlas", TextureAtlas.class);
        Image leftUiPanel = new Image(ui.findRegion("leftGamePanel"));
        Image rightUiPanel = new Image(ui.findRegion("rightGamePanel"));

        Image diamond = new Image(ui.findRegion("diamondIcon"));

        // The +1 pushes the panels one unit past the top edge so no gap shows above them.
        rightUiPanel.setPosition(width - rightUiPanel.getWidth(),
                height - rightUiPanel.getHeight() + 1);
        leftUiPanel.setY(height - leftUiPanel.getHeight() + 1);
        diamond.setPosition(15,height - 58);

        Label.LabelStyle style = new Label.LabelStyle(
                Assets.getManager().get("Troika60Regular.ttf", BitmapFont.class), Color.WHITE);

        diamondsLabel = new Label("",style);
        diamondsLabel.setAlignment(Align.left);
        diamondsLabel.setPosition(75, height - 36);
        diamondsLabel.setText("0");

        distanceLabel = new Label("",style);
        distanceLabel.setAlignment(Align.right);
        distanceLabel.setPosition(width - 25,height - 36);
        distanceLabel.setText("0M");


        colorPanel = new Image(ui.findRegion("colorPanel"));
        nextColorPanel = new Image(ui.findRegion("nextColorPanel"));

        Image colorGamePanel = new Image(ui.findRegion("colorGamePanel"));
        colorGamePanel.setPosition(width / 2 - colorGamePanel.getWidth() / 2,height - colorGamePanel.getHeight());
        // The current-colour swatch sits left of centre and the next-colour swatch right of
        // centre, both inside colorGamePanel.
        colorPanel.setPosition(width / 2 - colorPanel.getWidth() / 2 - 82,height - colorPanel.getHeight() - 10);
        nextColorPanel.setPosition(width / 2 + 70, height - nextColorPanel.getHeight() - 5);

        addActor(leftUiPanel);
        addActor(rightUiPanel);
        addActor(diamond);
        addActor(diamondsLabel);
        addActor(distanceLabel);
        addActor(colorGamePanel);
        addActor(colorPanel);
        addActor(nextColorPanel);

        gameOverFragment = new GameOverFragment(this);
        gameOverFragment.setPosition(width / 2 - gameOverFragment.getWidth() / 2,
                height / 2 - gameOverFragment.getHeight() / 2 - 10);

        // Added to the stage root, so it sees every touch and key. touchDown returns true to claim
        // the touch.
        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // tutorialFragment stays null until showTutorial runs, hence the null check.
                // rateFragment is created at the end of the constructor, before any input can
                // arrive.
                if (!(tutorialFragment != null && tutorialFragment.isShowed()) && !rateFragment.isShowed() && !gameOverFragment.isShowed()){
                    // Stage coordinates: touches left of the mid-line use the same path as Z, the
                    // rest the same path as X.
                    if(x < UiStage.this.width / 2f){
                        if(uiListener!=null){
                            // The color panel only advances when the player changed colour (the
                            // first touch only starts the run), keeping the HUD in step with the game.
                            if (uiListener.leftPartTouched()) changeColor();
                        }
                    }else{
                        if(uiListener!=null) uiListener.rightPartTouched();
                    }
                }
                return true;
            }

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Key input takes the same popup check as touch input.
                if (!(tutorialFragment != null && tutorialFragment.isShowed()) && !rateFragment.isShowed() && !gameOverFragment.isShowed()){
                    if(keycode == Input.Keys.Z){
                        if(uiListener!=null){
                            if (uiListener.leftPartTouched()) changeColor();
                        }
                    }

                    if(keycode == Input.Keys.X){
                        if(uiListener!=null){
                            uiListener.rightPartTouched();
                        }
                    }
                }

                // BACK is checked outside the popup guard, so it returns to the menu even while a
                // popup is open.
                if(keycode == Input.Keys.BACK){
                    MenuScreen.showMe();
                }
                return super.keyDown(event, keycode);
            }
        });


        // Must be created in the constructor, because the input listener calls
        // rateFragment.isShowed without a null check.
        rateFragment = new RateFragment(this);
    }

    public void setUiListener(UIListener uiListener) {
        this.uiListener = uiListener;
    }

    public void hideGameOverScreen(){
        gameOverFragment.fastHide();
    }

    public void update(int currentColor){

    }

    /**
     * The rate check runs before the increment. With gameCount starting at 0, the 8th reset
     * (gameCount 7) is the first that can show it. changeColor then shows the starting colour and
     * advances currentColor by one.
     */
    public void reset(int currentColor){
        if(gameCount > 6 && Preferences.isNeedRate()){
            showRate();
        }
        System.out.print(gameCount + " " + Preferences.isNeedRate());
        this.currentColor = currentColor;
        this.diamonds = 0;
        this.distance = 0;
        this.diamondsLabel.setText("" + (int)diamonds);
        this.distanceLabel.setText("0M");

        changeColor();

        gameCount++;
    }

    public void setGameCount(int gameCount){
        this.gameCount = gameCount;
    }

    /**
     * Raises the per-run count shown on the label and also adds one diamond to the stored total.
     */
    public void diamondUp(){
        diamonds++;
        Preferences.changeDiamondCount(1);
        diamondsLabel.setText(""+ (int)diamonds);
    }

    /**
     * Updates only the label, truncating to whole metres: 12.9 shows as "12M".
     */
    public void distanceUp(float distance){
        distanceLabel.setText((int)distance + "M");
    }

    /**
     * Wraps first, then shows the current and next colours, then advances. For example,
     * currentColor 2 shows cl2 with cl0 next and becomes 3; the following call wraps 3 to 0. A
     * negative value hits default, so nothing is recoloured but it still increments.
     */
    private void changeColor(){
        if(currentColor > maxColor) currentColor = 0;
        switch (currentColor){
            case 0:
                colorPanel.setColor(Constants.cl0);
                nextColorPanel.setColor(Constants.cl1);
                break;
            case 1:
                colorPanel.setColor(Constants.cl1);
                nextColorPanel.setColor(Constants.cl2);
                break;
            case 2:
                colorPanel.setColor(Constants.cl2);
                nextColorPanel.setColor(Constants.cl0);
                break;
            default:break;
        }
        currentColor++;
    }

    /**
     * Passes this run's diamond count along with the stored best distance.
     */
    public void showGameOver(float distance){
        gameOverFragment.show(distance, Preferences.getMaxDistance(), diamonds);
    }

    /**
     * Marks the tutorial as no longer needed before showing it. Each call builds a new fragment,
     * whose constructor puts its backdrop on the stage before the fragment itself is added above
     * it.
     */
    public void showTutorial(){
        Preferences.tutorialNotNeedMore();
        tutorialFragment = new TutorialFragment(this);
        addActor(tutorialFragment);
        tutorialFragment.setPosition(width / 2 - tutorialFragment.getWidth() / 2,
                height / 2 - tutorialFragment.getHeight() / 2 - 10);
        tutorialFragment.tutorialShow();
    }

    public void showRate(){
        rateFragment.setPosition(width / 2 - rateFragment.getWidth() / 2,
                height / 2 - rateFragment.getHeight() / 2 - 10);
        rateFragment.show();
    }

    /**
     * Implemented by the game side; the HUD recolours only when leftPartTouched returns true.
     */
    public interface UIListener{
        /** Returns whether the player changed colour. */
        boolean leftPartTouched();
        void rightPartTouched();
    }
}
