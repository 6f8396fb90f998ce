package com.zennerel.extension.ads;

import com.zennerel.extension.ads.mediation.callbacks.MediationAdInteractionCallback;
import com.zennerel.extension.ads.mediation.callbacks.MediationAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what a mediation ad reports, in order.
 */
public class AdEvents<T> implements MediationAdLoadCallback<T>, MediationAdInteractionCallback {
    public final List<String> events = new ArrayList<>();
    public T loadedAd;

    @Override
    public void onAdLoaded(T ad) {
        loadedAd = ad;
        events.add("loaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode, String errorMsg) {
        events.add("failed:" + errorCode);
    }

    @Override
    public void onAdOpened() {
        events.add("opened");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onError(String msg) {
        events.add("error");
    }

    @Override
    public void onRewarded() {
        events.add("rewarded");
    }
}
