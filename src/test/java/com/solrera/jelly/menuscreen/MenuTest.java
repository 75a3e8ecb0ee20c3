package com.solrera.jelly.menuscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solrera.jelly.Assets;
import com.solrera.jelly.GameTest;
import com.solrera.jelly.ParallaxBackground;
import com.solrera.jelly.utils.Preferences;

import org.junit.Test;

import java.util.Arrays;

/**
 * Tests the menu screen: the stored diamond total and best distance shown in its labels, the
 * scrolling parallax background, and the sound button that switches music and sound effects on and
 * off.
 */
public class MenuTest extends GameTest {
    private static Music music() {
        // Gets the background music that is loaded in the asset manager, so the tests can check
        // whether it is playing.
        return Assets.getManager().get("mfx/background.ogg", Music.class);
    }

    @Test
    public void menuShowsStoredTotalsScrollsAndPlaysMusic() {
        toMenu();
        Preferences.changeDiamondCount(120);
        Preferences.setMaxDistance(4550);
        // The menu is shown again so that its labels pick up the values just stored; a distance of
        // 4550 is shown as "45M" (4550 / 100, truncated).
        MenuScreen.showMe();
        assertEquals(Arrays.asList("120", "help", "exit", "45M"), device.labels());

        // Child 3 of the parallax background is taken as its near layer.
        Group nearLayer = (Group) first(stage().getRoot(), ParallaxBackground.class).getChildren().get(3);
        Actor tile = nearLayer.getChildren().first();
        float x = tile.getX();
        device.waitSeconds(1);
        // The tile must move more than 1 px in one second.
        assertNotEquals(x, tile.getX(), 1);
        assertTrue(music().isPlaying());
    }

    @Test
    public void soundButtonTogglesIconSettingMusicAndSounds() throws Exception {
        toMenu();
        tap("soundButton");
        assertFalse(Preferences.getSound());
        assertFalse(music().isPlaying());
        assertTrue(all(stage().getRoot(), Button.class).get(0).iconUnpressed.hasParent());
        int clicks = plays("mfx/click.ogg");
        Assets.playSound("mfx/click.ogg");
        // While sound is off, playSound adds no play of the click.
        assertEquals(clicks, plays("mfx/click.ogg"));

        tap("soundButton");
        assertTrue(Preferences.getSound());
        assertTrue(music().isPlaying());
        assertTrue(all(stage().getRoot(), Button.class).get(0).iconPressed.hasParent());
        Assets.playSound("mfx/click.ogg");
        // Two plays are added: one from the second tap of the button and one from the explicit
        // call.
        assertEquals(clicks + 2, plays("mfx/click.ogg"));
    }
}
