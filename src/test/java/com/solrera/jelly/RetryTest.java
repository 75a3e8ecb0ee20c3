/*
 * Checks the game-over buttons. Retry restarts the run and shows an ad on every eighth retry. Back
 * returns to the menu. Share sends the distance, and rate opens the Play Store page.
 */
package com.solrera.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solrera.jelly.menuscreen.MenuScreen;
import com.solrera.jelly.utils.Preferences;

import org.junit.Test;

import java.util.Arrays;

/** The game-over buttons: retry (an ad every 8th), back, share and rate. */
public class RetryTest extends GameTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.solrera.catrunnerepicadventure.android";

    @Test
    public void retryRestartsAndEveryEighthRetryShowsAnAd() {
        play();
        Player player = first(gameStage().getRoot(), Player.class);
        fallOut();
        device.waitSeconds(0.5f);
        tap("retryButton");
        device.waitSeconds(0.5f);
        assertEquals(Arrays.asList("0", "0M"), device.labels());
        // After a retry the labels read zero again and the player is back at x 200.
        assertEquals(200, player.getX(), 0.01f);
        // Retries 2 to 8 reach game over directly through showGameOver(0), so that no ad is logged
        // until the eighth retry.
        for (int retry = 2; retry <= 8; retry++) {
            assertEquals(0, logged("ad shown"));
            ((UiStage) stage()).showGameOver(0);
            device.waitSeconds(0.3f);
            tap("retryButton");
            device.waitSeconds(0.4f);
        }
        assertEquals(1, logged("ad shown"));
    }

    @Test
    public void backReturnsToTheMenuShareSendsTheScoreAndRateOpensTheStore() {
        play();
        fallOut();
        device.waitSeconds(0.5f);
        int metres = Preferences.getMaxDistance() / 100;
        tap("shareButton");
        Intent share = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the run's metres as " <metres>M".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(" " + metres + "M"));
        tap("rateButton");
        Intent rate = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        tap("backButton");
        assertTrue(device.game().getScreen() instanceof MenuScreen);
    }
}
