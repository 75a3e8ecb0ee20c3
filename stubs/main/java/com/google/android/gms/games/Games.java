/*
 * Unlike the real Play Games service, which stores scores and achievements on its servers, this
 * stub keeps best scores and achievement steps in memory only and logs each call.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games service (not to be had here). It keeps each leaderboard's best
 * score and each achievement's steps in memory, and its intents name what they would show.
 */
public class Games {
    private static final String TAG = "Games";
    public static final String EXTRA_ID = "id";

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected");
    }

    public static class LeaderboardsApi {
        public final Map<String, Long> best = new HashMap<>();

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            checkConnected(client);
            best.merge(leaderboardId, score, Math::max);
            Log.i(TAG, "score " + score + " to " + leaderboardId + ", best " + best.get(leaderboardId));
        }

        /**
         * The intent only names an action and the leaderboard id, where the real one opens the
         * Play Games interface.
         */
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            checkConnected(client);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra(EXTRA_ID, leaderboardId);
        }
    }

    public static class AchievementsApi {
        /** Steps of each achievement; an unlocked one holds at least 1. */
        public final Map<String, Integer> steps = new HashMap<>();

        public void unlock(GoogleApiClient client, String id) {
            checkConnected(client);
            steps.merge(id, 1, Math::max);
            Log.i(TAG, "achievement " + id + " unlocked");
        }

        public void increment(GoogleApiClient client, String id, int numSteps) {
            checkConnected(client);
            steps.merge(id, numSteps, Integer::sum);
            Log.i(TAG, "achievement " + id + " at " + steps.get(id) + " steps");
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            checkConnected(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }
}
