/*
 * Checks the menu's leaderboard and exit buttons, the BACK key during a game, and the OverScreen's
 * tap and BACK handling. Leaderboard requests are seen as recorded intents, and exit is seen as
 * the activity finishing.
 */
package com.solrera.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solrera.catrunnerepicadventure.android.InAppServices;
import com.solrera.jelly.gamescreen.GameScreen;
import com.solrera.jelly.menuscreen.MenuScreen;

import org.junit.Test;

/** Leaderboard, exit, the BACK key and the over screen. */
public class NavigationTest extends GameTest {
    @Test
    public void leadersOpensTheLeaderboardWhenSignedInAndStartsSignInOtherwise() {
        toMenu();
        tap("leadersButton");
        Intent board = shadowOf(device.activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", board.getAction());

        InAppServices services = (InAppServices) device.activity.GPGServices();
        // After onStop signs the services out, the same tap starts no activity and signs in
        // instead.
        services.onStop();
        assertFalse(services.isSignedInGPGS());
        tap("leadersButton");
        assertNull(shadowOf(device.activity).getNextStartedActivity());
        assertTrue(services.isSignedInGPGS());
    }

    @Test
    public void exitEndsTheApp() {
        toMenu();
        // The exit button is the image showing the rightMenuPanelB region.
        tap("rightMenuPanelB");
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void backInAGameReturnsToTheMenu() throws Exception {
        play();
        device.key("BACK");
        assertTrue(device.game().getScreen() instanceof MenuScreen);
    }

    @Test
    public void theOverScreenStartsANewGameOnATapAndReturnsToTheMenuOnBack() throws Exception {
        toMenu();
        // OverScreen is shown directly from the menu. A tap at the screen centre, which is 640x360
        // on the 1280x720 stage, starts a game.
        OverScreen.showMe();
        device.tap(640, 360);
        assertTrue(device.game().getScreen() instanceof GameScreen);
        OverScreen.showMe();
        device.key("BACK");
        assertTrue(device.game().getScreen() instanceof MenuScreen);
    }
}
