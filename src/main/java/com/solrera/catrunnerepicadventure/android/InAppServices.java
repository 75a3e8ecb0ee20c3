/*
 * Wraps a GameHelper for the Play Games client and exposes it to the game through
 * GPGServicesListener. Every action first asks isSignedInGPGS: score and achievement calls are
 * silently skipped when signed out, while the leaderboard and achievement screens fall back to
 * starting a sign-in. The owning activity must forward onStart, onStop and onActivityResult here
 * so GameHelper can connect, disconnect and finish sign-in flows.
 */
package com.solrera.catrunnerepicadventure.android;

import android.app.Activity;
import android.content.Intent;

import com.solrera.jelly.resolvers.GPGServicesListener;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class InAppServices implements GameHelper.GameHelperListener, GPGServicesListener {
    private Activity activity;
    private GameHelper gameHelper;
    private String LEADERBOARD_ID;

    public InAppServices(Activity pActivity, String pLeaderboardId, boolean pConnectOnStart) {
        activity = pActivity;
        LEADERBOARD_ID = pLeaderboardId;

        // CLIENT_GAMES asks GameHelper for the Games API only; setup(this) registers this object
        // for the sign-in callbacks below.
        gameHelper = new GameHelper(activity, GameHelper.CLIENT_GAMES);
        gameHelper.setConnectOnStart(pConnectOnStart);
        gameHelper.enableDebugLog(true);
        gameHelper.setup(this);
    }

    @Override
    public void submitScoreGPGS(int score) {
        if (isSignedInGPGS()) {
            // Scores always go to the one leaderboard passed to the constructor; callers cannot
            // choose another.
            Games.Leaderboards.submitScore(gameHelper.getApiClient(), LEADERBOARD_ID, score);
        }
    }

    @Override
    public void unlockAchievementGPGS(String id) {
        if (isSignedInGPGS()) {
            Games.Achievements.unlock(gameHelper.getApiClient(), id);
        }
    }

    @Override
    public void unlockIncrementalAchievementGPGS(String id, int steps) {
        if (isSignedInGPGS()) {
            // steps are added to the achievement's current progress, so two calls with 1 count as
            // 2 steps.
            Games.Achievements.increment(gameHelper.getApiClient(), id, steps);
        }
    }

    @Override
    public void getLeaderboardGPGS() {
        if (isSignedInGPGS()) {
            // Both UI screens use request code 101; their results come back through
            // onActivityResult and on to GameHelper.
            activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
                    gameHelper.getApiClient(), LEADERBOARD_ID), 101);
        } else {
            loginGPGS();
        }
    }

    @Override
    public void getAchievementsGPGS() {
        if(isSignedInGPGS()) {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 101);
        } else {
            loginGPGS();
        }
    }

    @Override
    public void loginGPGS() {
        try {
            // Posted to the activity's UI thread because callers may be running on the game's
            // render thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gameHelper.beginUserInitiatedSignIn();
                }
            });
        } catch (final Exception ex) {

        }
    }
    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }


    public void onStart() {
        gameHelper.onStart(activity);
    }

    public void onStop() {
        gameHelper.onStop();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        gameHelper.onActivityResult(requestCode, resultCode, data);
    }

    public GameHelper getGameHelper() {
        return gameHelper;
    }

    @Override
    public boolean isSignedInGPGS() {
        return gameHelper.isSignedIn();
    }
}
