/*
 * Only logs the package name.
 */
package com.igaworks;

import android.app.Application;
import android.util.Log;

/** Stand-in for IGAWorks' analytics SDK, which is not rebuilt here: it logs what it gets. */
public class IgawCommon {
    private static final String TAG = "IgawCommon";

    public static void autoSessionTracking(Application application) {
        Log.d(TAG, "autoSessionTracking " + application.getPackageName());
    }
}
