package com.solrera.jelly.resolvers;

/**
 * Leaderboard, achievements and sign-in of Play Games, as the game calls them.
 */
public interface GPGServicesListener {
    void submitScoreGPGS(int score);

    void unlockAchievementGPGS(String id);

    void unlockIncrementalAchievementGPGS(String id, int steps);

    void getLeaderboardGPGS();

    void getAchievementsGPGS();

    void loginGPGS();

    boolean isSignedInGPGS();
}
