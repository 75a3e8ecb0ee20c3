/*
 * Checks the rate prompt by restarting games directly with GameScreen.resetGame. The prompt
 * appears on the eighth game. Yes opens the store and No ends the asking. Later keeps asking,
 * after another eight games.
 */
package com.solrera.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solrera.jelly.gamescreen.GameScreen;
import com.solrera.jelly.utils.Preferences;

import org.junit.Test;

public class RatePromptTest extends GameTest {
    private RateFragment prompt() {
        return ((UiStage) stage()).rateFragment;
    }

    /** Plays this many more games, checking that the prompt stays away until the last. */
    private void games(int count) {
        // The prompt must stay hidden before each restart, so a prompt that came too early fails
        // here.
        for (int game = 1; game <= count; game++) {
            assertFalse(prompt().isShowed());
            GameScreen.resetGame();
            device.waitSeconds(0.5f);
        }
    }

    @Test
    public void theEighthGameAsksAndYesOpensTheStoreAndNeverAsksAgain() {
        play();
        // The first game plus seven restarts makes eight games.
        games(7);
        assertTrue(prompt().isShowed());
        tap("yesButton");
        // Yes starts a view of the app's Play Store page and clears the rate flag.
        assertEquals("https://play.google.com/store/apps/details?id=com.solrera.catrunnerepicadventure.android",
                shadowOf(device.activity).getNextStartedActivity().getDataString());
        assertFalse(Preferences.isNeedRate());
        games(16);
        assertFalse(prompt().isShowed());
    }

    @Test
    public void laterAsksAgainAfterEightMoreGamesAndNoNeverAsksAgain() {
        play();
        games(7);
        tap("laterButton");
        // Later leaves the rate flag set.
        assertTrue(Preferences.isNeedRate());
        games(8);
        assertTrue(prompt().isShowed());
        tap("noButton");
        assertFalse(Preferences.isNeedRate());
        // No clears the rate flag without starting any activity.
        assertNull(shadowOf(device.activity).getNextStartedActivity());
        games(16);
        assertFalse(prompt().isShowed());
    }
}
