/*
 * Unlike Play Games' GameHelper, this stub ignores the activity and client flags: sign-in succeeds
 * at once, with no account flow, and activity results are only logged.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games' GameHelper (sign-in service, not to be had here). Sign-in succeeds
 * when asked, or on start when connect-on-start is set; onStop signs out. The listener hears
 * each outcome.
 */
public class GameHelper {
    public static final int CLIENT_GAMES = 0x01;
    private static final String TAG = "GameHelper";

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart = true;
    private boolean debugLog;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    public boolean isSignedIn() {
        return client.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        client.connected = true;
        Log.i(TAG, "signed in");
        if (listener != null) listener.onSignInSucceeded();
    }

    public void onStart(Activity activity) {
        if (connectOnStart) beginUserInitiatedSignIn();
    }

    public void onStop() {
        client.connected = false;
        Log.i(TAG, "signed out");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (debugLog) Log.d(TAG, "activity result " + requestCode + " " + resultCode);
    }
}
