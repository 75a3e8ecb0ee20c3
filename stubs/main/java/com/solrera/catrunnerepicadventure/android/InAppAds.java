package com.solrera.catrunnerepicadventure.android;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad service (not to be had here): show() logs that an ad is shown.
 */
public class InAppAds {
    private static final String TAG = "InAppAds";
    private final String gameId;

    public InAppAds(Activity activity, String gameId) {
        this.gameId = gameId;
        Log.i(TAG, "set up for " + gameId);
    }

    public void onResume() {
        Log.i(TAG, "resumed");
    }

    public void show() {
        Log.i(TAG, "ad shown for " + gameId);
    }
}
