package com.zennerel.extension.ads.mediation.callbacks;

/**
 * What happens to a mediation ad once shown; errors and rewards concern only some kinds.
 */
public interface MediationAdInteractionCallback {

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    default void onError(String msg) {
    }

    default void onRewarded() {
    }
}
