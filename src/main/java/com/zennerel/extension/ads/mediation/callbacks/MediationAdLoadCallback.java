package com.zennerel.extension.ads.mediation.callbacks;

/**
 * The outcome of loading a mediation ad.
 */
public interface MediationAdLoadCallback<T> {

    void onAdLoaded(T ad);

    void onAdFailedToLoad(int errorCode, String errorMsg);
}
