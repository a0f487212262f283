package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Stand-in for Google Mobile Ads' entry point (see AdView). */
public final class MobileAds {
    private static final String TAG = "MobileAds";

    public static void initialize(Context context, String applicationCode) {
        Log.d(TAG, "initialize " + applicationCode);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Returns a new object on each call, whereas the SDK returns one shared instance.
        return new RewardedVideoAd();
    }
}
