package com.zennerel.ads.platform.callbacks;

/**
 * What the caller of MergeFullScreenVideoAdManager learns about its full-screen video.
 */
public interface MergeFullScreenVideoCallback {

    void onAdFailedToLoad(int errorCode, String errorMsg);

    void onError(int errorCode, String errorMsg);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
