package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Play services' client, which is not rebuilt here: connecting always
 * succeeds, and the player counts as signed in.
 */
public class GoogleApiClient {
    private static final String TAG = "GoogleApiClient";

    private boolean connected = false;

    public static class Builder {
        public Builder(Context context) {
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    /**
     * Connects at once, whereas the SDK connects asynchronously and reports the result through
     * callbacks.
     */
    public void connect() {
        Log.d(TAG, "connect");
        connected = true;
    }

    public void disconnect() {
        Log.d(TAG, "disconnect");
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
