package com.zennerel.extension.ads.mediation;

import android.view.View;

/**
 * A native ad; the adapter sets its rendered view before reporting it loaded.
 */
public abstract class MediationNativeAd extends MediationAd<MediationNativeAd> {
    private View nativeAdView;

    public View getNativeAdView() {
        return nativeAdView;
    }

    public void setNativeAdView(View nativeAdView) {
        this.nativeAdView = nativeAdView;
    }
}
