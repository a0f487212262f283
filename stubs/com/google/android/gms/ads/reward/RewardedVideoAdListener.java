package com.google.android.gms.ads.reward;

/** Stand-in for Google Mobile Ads' rewarded video listener (see RewardedVideoAd). */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    /**
     * Takes no RewardItem, unlike the SDK's onRewarded.
     */
    void onRewarded();

    void onRewardedVideoAdClosed();
}
