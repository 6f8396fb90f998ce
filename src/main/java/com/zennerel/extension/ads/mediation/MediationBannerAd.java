package com.zennerel.extension.ads.mediation;

import android.view.View;

/**
 * A banner ad; once loaded it hands on its view.
 */
public abstract class MediationBannerAd extends MediationAd<MediationBannerAd> {

    public abstract View getBannerView();
}
