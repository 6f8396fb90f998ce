/*
 * Load callback that receives a loaded MediationBannerAd or a failure code and message.
 */
package com.zennerel.extension.ads.mediation.callbacks;

import com.zennerel.extension.ads.mediation.MediationBannerAd;

public interface MediationBannerAdLoadCallback extends MediationAdLoadCallback<MediationBannerAd> {
}
