/*
 * Plays a run to game over and checks what follows it: the fall sound, the score submitted to the
 * leaderboard, the best distance stored, and the labels counting up. Confetti plays only when the
 * run beats the stored best.
 */
package com.solrera.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.solrera.jelly.gamescreen.GameScreen;
import com.solrera.jelly.utils.Preferences;

import org.junit.Test;

import java.util.Arrays;

public class GameOverTest extends GameTest {
    private static ParticleEffect confetti() {
        return Assets.getManager().get("particles/confetti.p", ParticleEffect.class);
    }

    @Test
    public void fallingEndsTheRunCountsUpAndStoresABetterDistanceWithConfetti() throws Exception {
        play();
        Player player = first(gameStage().getRoot(), Player.class);
        // A right-half tap makes a jump, and hold then keeps the player airborne for 3 seconds so
        // that the distance grows.
        device.tap(900, 400);
        hold(player, 3);
        GameScreen.diamondUp();
        GameScreen.diamondUp();
        fallOut();
        assertEquals(1, plays("mfx/fall.ogg"));
        // The stored best distance divided by 100 is the metre count that the labels and the score
        // submission use.
        int metres = Preferences.getMaxDistance() / 100;
        assertTrue(metres > 10);
        assertEquals(1, logged("score " + metres + " to "));
        // Just after game over the two counting labels still read 0, and half a second later they
        // have reached the metres and the 2 diamonds.
        assertEquals(Arrays.asList("2", metres + "M", "0", "0"), device.labels());
        // The confetti is still running because the new best beat the stored 0.
        assertFalse(confetti().isComplete());
        device.waitSeconds(0.5f);
        assertEquals(Arrays.asList("2", metres + "M", "" + metres, "2"), device.labels());
    }

    @Test
    public void aShorterRunKeepsTheBestDistanceWithoutConfetti() {
        // 100000 is 1000 metres, far more than one short fall covers.
        Preferences.setMaxDistance(100000);
        play();
        fallOut();
        device.waitSeconds(0.5f);
        assertEquals(100000, Preferences.getMaxDistance());
        assertTrue(confetti().isComplete());
    }
}
