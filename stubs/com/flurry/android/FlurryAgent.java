/*
 * Only logs the event; nothing is sent.
 */
package com.flurry.android;

import android.util.Log;

/** Stand-in for Flurry's analytics SDK, which is not rebuilt here: it logs what it gets. */
public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void logEvent(String eventId) {
        Log.d(TAG, "logEvent " + eventId);
    }
}
