package jp.co.imobile.sdkads.android;

/** Stand-in for i-mobile's ad listener (see ImobileSdkAd). */
public abstract class ImobileSdkAdListener {
    public void onAdCloseCompleted() {
    }
}
