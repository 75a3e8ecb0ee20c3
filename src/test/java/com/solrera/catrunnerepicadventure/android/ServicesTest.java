/*
 * Drives the launched AndroidLauncher through every ActionResolver and GPGServicesListener call
 * and checks each result. A call shows up either as a log line, counted by the shared logged
 * helper, or as an activity the test activity records. A second test signs the Play Games services
 * out and checks which calls are dropped.
 */
package com.solrera.catrunnerepicadventure.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solrera.jelly.GameTest;
import com.solrera.jelly.resolvers.GPGServicesListener;

import org.junit.Test;

public class ServicesTest extends GameTest {
    /**
     * Robolectric removes and returns the next recorded intent, or null when no activity was
     * started.
     */
    private Intent started() {
        return shadowOf(device.activity).getNextStartedActivity();
    }

    @Test
    public void eachPublicCallReachesItsService() {
        AndroidLauncher app = device.activity;
        app.logFlurry("start");
        app.logFlurry("run", "metres", "25");
        assertEquals(1, logged("event start"));
        assertEquals(1, logged("event run {metres=25}"));
        app.shareScore("I ran 25M");
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("I ran 25M", share.getStringExtra(Intent.EXTRA_TEXT));
        app.showAds();
        assertEquals(1, logged("ad shown"));

        GPGServicesListener games = app.GPGServices();
        assertTrue(games.isSignedInGPGS());
        games.submitScoreGPGS(42);
        assertEquals(1, logged("score 42 to YOUR_LEADERBOARD_ID"));
        games.unlockAchievementGPGS("first");
        assertEquals(1, logged("achievement first unlocked"));
        games.unlockIncrementalAchievementGPGS("runner", 2);
        // Increments add up: 2 steps and then 3 steps are logged as a single total of 5.
        games.unlockIncrementalAchievementGPGS("runner", 3);
        assertEquals(1, logged("achievement runner at 5 steps"));
        games.getAchievementsGPGS();
        // Opening achievements while signed in starts the Play Games achievements activity.
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started().getAction());
    }

    @Test
    public void signedOutCallsAreDroppedOrStartSignIn() {
        InAppServices games = (InAppServices) device.activity.GPGServices();
        // onStop signs the services out.
        games.onStop();
        assertFalse(games.isSignedInGPGS());
        games.submitScoreGPGS(7);
        games.unlockAchievementGPGS("lost");
        // Adding the two counts checks that both the score and the unlock were dropped, with one
        // assertion.
        assertEquals(0, logged("score 7") + logged("achievement lost"));
        games.getAchievementsGPGS();
        assertNull(started());
        // While signed out, opening achievements starts no activity and signs in again instead.
        assertTrue(games.isSignedInGPGS());
    }
}
