/*
 * Interaction callback for interstitial ads, with nothing added to the base interface.
 */
package com.zennerel.extension.ads.mediation.callbacks;

public interface MediationInterstitialAdInteractionCallback extends MediationAdInteractionCallback {
}
