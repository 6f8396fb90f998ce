package com.zennerel.ads.platform.callbacks;

/**
 * What the caller of MergeInterstitialAdManager learns about its interstitial.
 */
public interface MergeInterstitialAdCallback {

    void onAdFailedToLoad(int errorCode, String errorMsg);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
