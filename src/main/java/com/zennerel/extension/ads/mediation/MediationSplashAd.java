package com.zennerel.extension.ads.mediation;

import android.view.ViewGroup;

/**
 * A splash ad, shown inside the container the caller sets.
 */
public abstract class MediationSplashAd extends MediationAd<MediationSplashAd> {
    protected ViewGroup mSplashContainer;

    public void setSplashContainer(ViewGroup splashContainer) {
        this.mSplashContainer = splashContainer;
    }
}
