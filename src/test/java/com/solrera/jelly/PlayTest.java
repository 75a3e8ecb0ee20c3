/*
 * Plays from the menu and checks the run's controls by reading the player's position and colour
 * after taps, keys and frames. A left-half tap or the Z key starts the run and then changes
 * colour. A right-half tap or the X key jumps. The player lands only on platforms of its own
 * colour, and the colorPanel image follows the player's colour.
 */
package com.solrera.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.solrera.jelly.gamescreen.GameScreen;
import com.solrera.jelly.gamescreen.Platform;

import org.junit.Test;

import java.util.Arrays;

/** Play, and the run: start, jump, double jump, colour change, landing only on the own colour. */
public class PlayTest extends GameTest {
    private Player player;
    private float standingY;

    /**
     * Half a second after play the player has landed, so standingY is its resting height.
     */
    private void playAndStand() {
        play();
        assertTrue(device.game().getScreen() instanceof GameScreen);
        player = first(gameStage().getRoot(), Player.class);
        device.waitSeconds(0.5f);
        standingY = player.getY();
    }

    private Color hud() {
        return image("colorPanel").getColor();
    }

    @Test
    public void playShowsThePlayerStandingOnAFirstPlatformOfItsColour() {
        playAndStand();
        assertEquals(Arrays.asList("0", "0M"), device.labels());
        float x = player.getX();
        device.waitSeconds(1);
        // Before any tap the player neither moves forward nor falls.
        assertEquals(x, player.getX(), 0.01f);
        assertEquals(standingY, player.getY(), 0.01f);
        Platform under = null;
        for (Platform platform : all(gameStage().getRoot(), Platform.class)) {
            // A platform counts as under the player when its x is within half its width of the
            // player's x and it sits below the player; the last match found wins.
            if (Math.abs(platform.getX() - x) < platform.getWidth() / 2 && platform.getY() < standingY) under = platform;
        }
        assertEquals(player.getColor(), under.getColor());
        assertEquals(player.getColor(), hud());
    }

    @Test
    public void leftHalfStartsTheRunThenChangesColourAndHudAndTheOtherColourDoesNotCarry() throws Exception {
        playAndStand();
        Color start = player.getColor().cpy();
        float x = player.getX();
        // The first left tap only starts the run. After 0.3 seconds the player is more than 50
        // units further on, with the same colour and height.
        device.tap(300, 400);
        device.waitSeconds(0.3f);
        assertTrue(player.getX() > x + 50);
        assertEquals(start, player.getColor());
        assertEquals(start, hud());
        assertEquals(standingY, player.getY(), 0.01f);

        // The second left tap switches colour. The platform no longer matches, so the player drops
        // more than 50 units within 0.3 seconds.
        device.tap(300, 400);
        assertNotEquals(start, player.getColor());
        assertEquals(player.getColor(), hud());
        device.waitSeconds(0.3f);
        assertTrue(player.getY() < standingY - 50);

        Color second = player.getColor().cpy();
        // Z does the same colour change, and the new colour differs from both earlier ones.
        device.key("Z");
        assertNotEquals(second, player.getColor());
        assertNotEquals(start, player.getColor());
        assertEquals(player.getColor(), hud());
    }

    /** Vertical speed in stage units per frame, measured over the next frame. */
    private float rise() {
        float y = player.getY();
        device.frame();
        return player.getY() - y;
    }

    @Test
    public void rightHalfJumpsOnceMoreInTheAirAndNoMore() throws Exception {
        playAndStand();
        // X while standing before the run leaves the height unchanged.
        device.key("X");
        device.waitSeconds(0.2f);
        assertEquals(standingY, player.getY(), 0.01f);

        device.tap(900, 400);
        // A jump starts at more than 12 units per frame, and 0.3 seconds later the rise has slowed
        // below 8.
        assertTrue(rise() > 12);
        device.waitSeconds(0.3f);
        assertTrue(rise() < 8);
        device.tap(900, 400);
        // A second tap in the air jumps again at full strength.
        assertTrue(rise() > 12);
        device.waitSeconds(0.1f);
        float rising = rise();
        device.tap(900, 400);
        // A third tap gives no new jump, so the rise keeps shrinking.
        assertTrue(rise() < rising);
    }
}
