package com.zennerel.ads.platform.callbacks;

import android.view.View;

/**
 * What the caller of MergeBannerAdManager learns about its banner.
 */
public interface MergeBannerAdCallback {

    void onAdLoaded(View bannerView);

    void onAdFailedToLoad(int errorCode, String errorMsg);

    void onAdClosed();
}
