/*
 * Load callback that receives a loaded MediationInterstitialAd or a failure code and message.
 */
package com.zennerel.extension.ads.mediation.callbacks;

import com.zennerel.extension.ads.mediation.MediationInterstitialAd;

public interface MediationInterstitialAdLoadCallback extends MediationAdLoadCallback<MediationInterstitialAd> {
}
