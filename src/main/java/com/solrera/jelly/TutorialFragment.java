/*
 * Builds a popup tutorial of three pages that grows out of scale 0 over a half-transparent black
 * layer covering the stage. The constructor creates every piece once, but only the fixed frame is
 * added to the group at that point. tutorialShow animates the popup in and rebuilds page 0. The
 * arrow listeners move `page` and call updatePage, which adds or removes the per-page actors. The
 * exit and OK buttons both run tutorialHide.
 */
package com.solrera.jelly;

import com.solrera.jelly.menuscreen.PlayerPreview;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class TutorialFragment extends Group {
	/**
	 * Set by tutorialShow and cleared by tutorialHide; UiStage reads it through isShowed to ignore
	 * game input while the tutorial is open.
	 */
	private boolean showed = false;
	/**
	 * Current page, 0 to 2. It stays in range because updatePage removes the left arrow on page 0
	 * and the right arrow on page 2.
	 */
	private int page = 0;
	/**
	 * Added to the stage rather than to this group, so the popup's scale animation does not shrink
	 * it and it can cover the whole viewport.
	 */
	Image blackBackground;
	PlayerPreview playerPreview;
	private Label infoLabel;
	private Image leftButton;
	private Image rightButton;
	Image leftPlatform;
	Image centerPlatform;
	private Image okButton;

	public TutorialFragment(Stage stage) {
		// A 25x25 solid black pixmap is stretched to viewport size below. The pixmap can be
		// disposed once the Texture holds its pixels.
		Pixmap p = new Pixmap(25, 25, Pixmap.Format.RGBA8888);
		p.setColor(Color.BLACK);
		p.fill();

		blackBackground = new Image(new Texture(p));
		p.dispose();
		blackBackground.setSize(stage.getCamera().viewportWidth,
				stage.getCamera().viewportHeight);
		// Starts fully transparent and untouchable, so it neither shows nor takes touches before
		// tutorialShow.
		blackBackground.getColor().a = 0;
		blackBackground.setTouchable(Touchable.disabled);
		stage.addActor(blackBackground);

		TextureAtlas ui = Assets.getManager().get("atlas/ui.atlas",
				TextureAtlas.class);

		Image shopBackground = new Image(ui.findRegion("shopBackground"));
		addActor(shopBackground);

		Image shopExit = new Image(ui.findRegion("shopExit"));
		shopExit.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound("mfx/click.ogg");
				tutorialHide();
			}
		});
		// Puts the exit button at the top-right corner, overhanging the background by 15 units on
		// each axis.
		shopExit.setPosition(shopBackground.getWidth() - shopExit.getWidth()
				+ 15, shopBackground.getHeight() - shopExit.getHeight() + 15);
		shopExit.setOrigin(Align.center);
		addActor(shopExit);

		Image tutorialForeground = new Image(ui.findRegion("tutorialForeground"));
		tutorialForeground.setPosition(shopBackground.getWidth() / 2
				- tutorialForeground.getWidth() / 2, shopBackground.getHeight()
				- tutorialForeground.getHeight() + 15);
		addActor(tutorialForeground);

		// The group takes the background's size so that the centred origin makes the scale
		// animations grow and shrink from the middle. Scale 0 keeps it invisible until
		// tutorialShow.
		setSize(shopBackground.getWidth(), shopBackground.getHeight());
		setOrigin(Align.center);
		setScale(0);

		playerPreview = new PlayerPreview();
		addActor(playerPreview);
		playerPreview.setPosition(175, 100);

		BitmapFont font = Assets.getManager().get("Troika45Regular.ttf",
				BitmapFont.class);
		// This changes the font instance held by the asset manager, so it also affects other
		// labels that use this font.
		font.setUseIntegerPositions(true);
		Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);

		infoLabel = new Label("", style);
		infoLabel.setAlignment(Align.center);
		infoLabel.setPosition(shopBackground.getWidth() / 2, 500);
		addActor(infoLabel);

		// Not added here; updatePage adds it on every page except 0.
		leftButton = new Image(ui.findRegion("leftScrollButton"));
		leftButton.setPosition(-leftButton.getWidth() / 2 + 10,
				shopBackground.getHeight() / 2 - leftButton.getHeight() / 2);
		leftButton.setOrigin(Align.center);
		leftButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound("mfx/click.ogg");
				// The button is absent on page 0, so this cannot take the page below 0.
				page--;
				updatePage();
				// Press feedback: shrinks by 0.1 over 0.05s and grows back by the same relative
				// amount, ending at the original scale.
				event.getTarget().addAction(
						Actions.sequence(
								Actions.scaleBy(-0.1f, -0.1f, 0.05f),
								Actions.sequence(Actions
										.scaleBy(0.1f, 0.1f, 0.05f))));
			}
		});

		rightButton = new Image(ui.findRegion("rightScrollButton"));
		// Mirrors the left arrow on the right edge, using the left arrow's width and height for
		// the offsets.
		rightButton.setPosition(shopBackground.getWidth()
				- leftButton.getWidth() / 2 - 10, shopBackground.getHeight()
				/ 2 - leftButton.getHeight() / 2);
		rightButton.setOrigin(Align.center);
		rightButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound("mfx/click.ogg");
				page++;
				updatePage();
				event.getTarget().addAction(
						Actions.sequence(
								Actions.scaleBy(-0.1f, -0.1f, 0.05f),
								Actions.sequence(Actions
										.scaleBy(0.1f, 0.1f, 0.05f))));
			}
		});

		TextureAtlas gameObjects = Assets.getManager().get(
				"atlas/gameObjects.atlas", TextureAtlas.class);
		// Both platform parts are built here but only added to the group on page 1.
		leftPlatform = new Image(gameObjects.findRegion("leftPlatformPart"));
		leftPlatform.setPosition(590, 190);
		leftPlatform.setColor(Constants.cl2);

		centerPlatform = new Image(
				gameObjects.findRegion("centerPlatformPart"));
		centerPlatform.setWidth(200);
		centerPlatform.setPosition(625, 190);
		centerPlatform.setColor(Constants.cl2);

		okButton = new Image(ui.findRegion("okButton"));
		// Bottom-right, hanging 30 units below the popup. It is only added on the last page.
		okButton.setPosition(shopBackground.getWidth() - 75 - okButton.getWidth(), -30);
		okButton.setOrigin(Align.center);
		okButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Assets.playSound("mfx/click.ogg");
				tutorialHide();
				event.getTarget().addAction(
						Actions.sequence(
								Actions.scaleBy(-0.1f, -0.1f, 0.05f),
								Actions.sequence(Actions
										.scaleBy(0.1f, 0.1f, 0.05f))));
			}
		});
	}

	/**
	 * Resets to page 0 on every show, so reopening never resumes a later page. Enabling the
	 * backdrop lets it take touches outside the popup.
	 */
	public void tutorialShow() {
		showed = true;
		blackBackground.setTouchable(Touchable.enabled);
		addAction(Actions.scaleTo(1f, 1f, 0.25f, Interpolation.swingOut));
		blackBackground.addAction(Actions.alpha(0.5f, 0.25f, Interpolation.fade));
		page = 0;
		updatePage();
	}

	/**
	 * Leaves `page` as it is; the next tutorialShow resets it.
	 */
	public void tutorialHide() {
		showed = false;
		blackBackground.setTouchable(Touchable.disabled);
		addAction(Actions.scaleTo(0f, 0f, 0.25f, Interpolation.swingIn));
		blackBackground.addAction(Actions.alpha(0f, 0.25f, Interpolation.fade));
	}

	public boolean isShowed() {
		return showed;
	}

	/**
	 * Restores a base state first (both arrows present; OK button and platforms removed), then
	 * each case adjusts it. Re-adding an arrow that is already a child moves it to the top of the
	 * draw order. For example, on page 2 the right arrow is taken out again and the OK button is
	 * added.
	 */
	private void updatePage() {
		addActor(rightButton);
		addActor(leftButton);
		okButton.remove();

		leftPlatform.remove();
		centerPlatform.remove();

		switch (page) {
		case 0:
			leftButton.remove();
			playerPreview.setAnimation("tutorialJump");
			infoLabel.setText("Click on the right side\nof the screen for jump");
			break;

		case 1:
			playerPreview.setAnimation("tutorialColor");
			infoLabel
					.setText("Click on the left side\nof the screen for change color");
			addActor(centerPlatform);
			// Moves the platform one slot before the preview's current index, so it draws
			// underneath the preview.
			centerPlatform.setZIndex(playerPreview.getZIndex() - 1);

			addActor(leftPlatform);
			leftPlatform.setZIndex(playerPreview.getZIndex() - 1);

			break;

		case 2:
			rightButton.remove();
			playerPreview.setAnimation("tutorialDoubleJump");
			infoLabel
					.setText("Click a second time\nto jump in the air");

			addActor(okButton);
			break;

		default:
			break;
		}
	}
}
