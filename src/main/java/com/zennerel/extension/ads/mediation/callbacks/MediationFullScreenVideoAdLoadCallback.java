/*
 * Load callback that receives a loaded MediationFullScreenVideoAd or a failure code and message.
 */
package com.zennerel.extension.ads.mediation.callbacks;

import com.zennerel.extension.ads.mediation.MediationFullScreenVideoAd;

public interface MediationFullScreenVideoAdLoadCallback extends MediationAdLoadCallback<MediationFullScreenVideoAd> {
}
