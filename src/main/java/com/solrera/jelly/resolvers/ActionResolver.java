package com.solrera.jelly.resolvers;

/**
 * What the shared game code asks of the platform: analytics, sharing, ads and Play Games.
 * AndroidLauncher implements it and hands itself to MainClass.
 */
public interface ActionResolver {
    void logFlurry(String string);

    void logFlurry(String string, String key, String str);

    void shareScore(String string);

    void showAds();

    GPGServicesListener GPGServices();
}
