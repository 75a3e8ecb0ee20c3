package com.solrera.jelly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntArray;
import com.solrera.jelly.utils.Preferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import device.Device;

/** Starts the app on the device stand-in; helpers find actors and tap them as a finger would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected final Device device = new Device();

    @Before
    public void launch() {
        MathUtils.random.setSeed(1);
        device.launch();
    }

    protected void toMenu() {
        device.waitSeconds(4.6f);
    }

    /** From the launch to a game, the tutorial already seen. */
    protected void play() {
        Preferences.tutorialNotNeedMore();
        toMenu();
        tap("playButton");
    }

    protected Stage stage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    protected Stage gameStage() {
        return ((BaseScreen) device.game().getScreen()).stage;
    }

    protected void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        device.tap(point.x, point.y);
    }

    /** Taps the image showing this atlas region on the stage that takes input. */
    protected void tap(String region) {
        tap(image(region));
    }

    protected Image image(String region) {
        Image image = find(region);
        if (image == null) throw new AssertionError("no image " + region);
        return image;
    }

    /** The first image showing this atlas region on the stage that takes input, or null. */
    protected Image find(String region) {
        for (Image image : all(stage().getRoot(), Image.class)) {
            if (!(image.getDrawable() instanceof TextureRegionDrawable)) continue;
            TextureRegion shown = ((TextureRegionDrawable) image.getDrawable()).getRegion();
            if (shown instanceof TextureAtlas.AtlasRegion && region.equals(((TextureAtlas.AtlasRegion) shown).name)) return image;
        }
        return null;
    }

    /** Runs on with the player kept in the air at one height, so that it never falls out. */
    protected void hold(Player player, float seconds) {
        for (int i = Math.round(seconds * 60); i > 0; i--) {
            player.setPosition(player.getX(), 450);
            device.frame();
        }
    }

    /** In a game: starts the run, changes colour over the first platform and falls until the game is over. */
    protected void fallOut() {
        device.tap(300, 400);
        device.tap(300, 400);
        for (int frame = 0; all(stage().getRoot(), GameOverFragment.class).isEmpty(); frame++) {
            if (frame > 300) throw new AssertionError("no game over");
            device.frame();
        }
    }

    /** How often a sound has been played, as the Android sound counts its streams (up to 8). */
    protected static int plays(String sound) throws ReflectiveOperationException {
        Sound played = Assets.getManager().get(sound, Sound.class);
        Field streams = played.getClass().getDeclaredField("streamIds");
        streams.setAccessible(true);
        return ((IntArray) streams.get(played)).size;
    }

    protected static int logged(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.startsWith(text)) count++;
        return count;
    }

    protected static <T> List<T> all(Actor root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) found.addAll(all(child, type));
        }
        return found;
    }

    protected static <T> T first(Actor root, Class<T> type) {
        return all(root, type).get(0);
    }
}
