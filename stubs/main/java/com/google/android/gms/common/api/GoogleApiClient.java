package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services client handle: it only knows whether it is connected.
 */
public class GoogleApiClient {
    public boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
