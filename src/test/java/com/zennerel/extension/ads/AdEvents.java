/*
 * One object serves as mediation load callback, interaction callback and manager callback, so a
 * test can hand it to any of them and compare a list of strings. Each callback appends a tag;
 * failures and coded errors carry their code, as in "failed:1539" or "error:1539 广告未加载".
 * onError(String) drops its message.
 */
package com.zennerel.extension.ads;

import android.view.View;

import com.zennerel.ads.platform.callbacks.MergeBannerAdCallback;
import com.zennerel.ads.platform.callbacks.MergeFullScreenVideoCallback;
import com.zennerel.ads.platform.callbacks.MergeInterstitialAdCallback;
import com.zennerel.extension.ads.mediation.callbacks.MediationAdInteractionCallback;
import com.zennerel.extension.ads.mediation.callbacks.MediationAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what a mediation ad reports, or what a merge ad manager tells its caller, in order.
 */
public class AdEvents<T> implements MediationAdLoadCallback<T>, MediationAdInteractionCallback,
        MergeBannerAdCallback, MergeInterstitialAdCallback, MergeFullScreenVideoCallback {
    public final List<String> events = new ArrayList<>();
    /**
     * Set only by the generic onAdLoaded; the banner overload fills bannerView instead, and both
     * record the same "loaded" tag.
     */
    public T loadedAd;
    public View bannerView;

    @Override
    public void onAdLoaded(T ad) {
        loadedAd = ad;
        events.add("loaded");
    }

    @Override
    public void onAdLoaded(View bannerView) {
        this.bannerView = bannerView;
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
    public void onError(int errorCode, String errorMsg) {
        events.add("error:" + errorCode + " " + errorMsg);
    }

    @Override
    public void onRewarded() {
        events.add("rewarded");
    }
}
