package com.solrera.jelly.resolvers;

/**
 * What the shared game code asks of the platform: analytics, sharing, ads and Play Games.
 * AndroidLauncher implements it and hands itself to MainClass.
 */
public interface ActionResolver {
    void logFlurry(String event);

    void logFlurry(String event, String key, String value);

    void shareScore(String text);

    void showAds();

    GPGServicesListener GPGServices();
}
