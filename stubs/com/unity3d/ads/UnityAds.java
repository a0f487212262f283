package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Unity Ads SDK, which is not rebuilt here: no network. Ready once initialised;
 * a shown placement plays at once and finishes completed, unless the device has no active
 * network: at the show, the show fails with an error that names the placement; lost once the show
 * was asked, playback finishes with an error. Callbacks come on the main looper.
 */
public final class UnityAds {
    private static final String TAG = "UnityAds";

    public enum FinishState { ERROR, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static IUnityAdsListener listener = null;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        Log.d(TAG, "initialize " + gameId);
        listener = unityAdsListener;
    }

    /**
     * True as soon as initialize has run, with no ad fetched, and onUnityAdsReady is never called
     * here, whereas Unity Ads fetches ads first and calls onUnityAdsReady when a placement can
     * show.
     */
    public static boolean isReady() {
        return listener != null;
    }

    private static boolean connected(Activity activity) {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void show(final Activity activity, final String placementId) {
        Log.d(TAG, "show " + placementId);
        final boolean online = connected(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!online) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "No network to show placement " + placementId);
                    return;
                }
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, connected(activity) ? FinishState.COMPLETED : FinishState.ERROR);
            }
        });
    }
}
