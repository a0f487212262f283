/*
 * A class here, whereas the SDK's RewardedVideoAd is an interface. Loads always succeed, and
 * show() fires reward and close even when nothing is loaded.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' rewarded video, which is not rebuilt here: a load succeeds, and
 * a loaded video shows once, is watched to the end, rewards and closes. Callbacks come on the
 * main looper.
 */
public class RewardedVideoAd {
    private static final String TAG = "RewardedVideoAd";

    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        Log.d(TAG, "loadAd " + adUnitId);
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.d(TAG, "show");
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRewarded();
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
