package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for nend's interstitial, which is not rebuilt here: spots are loaded by loadAd; a
 * loaded spot shows on demand and its close is reported to the click listener on the main
 * looper; a spot never loaded is not shown.
 */
public class NendAdInterstitial {
    private static final String TAG = "NendAdInterstitial";

    private static final Set<Integer> loadedSpots = new HashSet<Integer>();

    public enum NendAdInterstitialClickType { CLOSE }

    public enum NendAdInterstitialShowResult { AD_SHOW_SUCCESS, AD_LOAD_INCOMPLETE }

    public interface OnClickListener {
        void onClick(NendAdInterstitialClickType clickType);
    }

    public static void loadAd(Context context, String apiKey, int spotId) {
        Log.d(TAG, "loadAd spot " + spotId);
        loadedSpots.add(spotId);
    }

    public static NendAdInterstitialShowResult showAd(Activity activity, int spotId) {
        return showAd(activity, spotId, null);
    }

    /**
     * Here a loaded spot reports CLOSE at once, with nothing shown, whereas in nend the listener
     * fires only when the user taps a button on the displayed ad.
     */
    public static NendAdInterstitialShowResult showAd(Activity activity, int spotId, final OnClickListener listener) {
        if (!loadedSpots.contains(spotId)) {
            Log.d(TAG, "showAd spot " + spotId + ": not loaded");
            return NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
        }
        Log.d(TAG, "showAd spot " + spotId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onClick(NendAdInterstitialClickType.CLOSE);
            }
        });
        return NendAdInterstitialShowResult.AD_SHOW_SUCCESS;
    }
}
