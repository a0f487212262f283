/*
 * Only logs the activity's local class name.
 */
package com.ad_stir;

import android.app.Activity;
import android.util.Log;

/** Stand-in for AdStir's clean-up call: it is logged. */
public class AdstirTerminate {
    private static final String TAG = "AdstirTerminate";

    public static void init(Activity activity) {
        Log.d(TAG, "init " + activity.getLocalClassName());
    }
}
