package com.tenjin.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for Tenjin's attribution SDK, which is not rebuilt here: it logs what it gets. */
public class TenjinSDK {
    private static final String TAG = "TenjinSDK";

    private static TenjinSDK instance = null;

    public static TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null)
            instance = new TenjinSDK();
        return instance;
    }

    /**
     * Only logs here, whereas Tenjin's SDK reports the app's session to Tenjin's servers.
     */
    public void connect() {
        Log.d(TAG, "connect");
    }

    public void eventWithName(String name) {
        Log.d(TAG, "eventWithName " + name);
    }
}
