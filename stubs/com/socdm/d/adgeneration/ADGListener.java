package com.socdm.d.adgeneration;

/** Stand-in for AdGeneration's ad listener (see ADG). */
public abstract class ADGListener {
    public abstract void onReceiveAd();

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode) {
    }
}
