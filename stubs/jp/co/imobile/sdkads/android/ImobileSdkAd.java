package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for i-mobile's SDK, which is not rebuilt here: a registered full-screen spot shows on
 * demand, and its close is reported on the main looper; a spot never registered is not shown.
 */
public class ImobileSdkAd {
    private static final String TAG = "ImobileSdkAd";

    private static final Set<String> registeredSpots = new HashSet<String>();

    public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
        Log.d(TAG, "registerSpotFullScreen " + spotId);
        registeredSpots.add(spotId);
    }

    public static void showAd(Activity activity, String spotId, final ImobileSdkAdListener listener) {
        if (!registeredSpots.contains(spotId)) {
            Log.d(TAG, "showAd " + spotId + ": not registered");
            return;
        }
        Log.d(TAG, "showAd " + spotId);
        // The close is reported at once, with nothing shown, whereas i-mobile reports it after the
        // user closes the displayed ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdCloseCompleted();
            }
        });
    }
}
