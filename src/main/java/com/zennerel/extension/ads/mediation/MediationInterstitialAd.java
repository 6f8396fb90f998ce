package com.zennerel.extension.ads.mediation;

/**
 * An interstitial ad.
 */
public abstract class MediationInterstitialAd extends MediationAd<MediationInterstitialAd> {
}
