package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zennerel.extension.ads.mediation.MediationFullScreenVideoAd;

/**
 * Full-screen video backed by the TT SDK. The ad is usable as soon as the SDK returns an ad object;
 * the cached callback only logs.
 */
public class MergeTTFullScreenVideoAd extends MediationFullScreenVideoAd {

    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    @Override
    public void loadAd(final Activity activity, Bundle localParams) {
        super.loadAd(activity, localParams);

        String ttAdUnitId = localParams.getString("adUnitId");
        int orientation = localParams.getInt("orientation", 0);
        if (failIfAdUnitIdEmpty(ttAdUnitId, "TT fullScreenVideo")) {
            return;
        }

        // orientation 0 maps to 1 (portrait), anything else to 2
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttAdUnitId)
                .setSupportDeepLink(true)
                .setOrientation(orientation == 0 ? 1 : 2)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext()).loadFullScreenVideoAd(adSlot, new MergeTTFullScreenVideoAdListener());
    }

    @Override
    public void showAd(Activity activity, Bundle localParams) {
        super.showAd(activity, localParams);
        showIfLoaded("TT fullScreenVideo", () -> mTTFullScreenVideoAd.showFullScreenVideoAd(activity));
    }

    @Override
    public boolean isAdLoaded() {
        return mTTFullScreenVideoAd != null;
    }

    class MergeTTFullScreenVideoAdListener implements TTAdNative.FullScreenVideoAdListener {

        @Override
        public void onError(int code, String message) {
            loadFailed(1539, String.format("TT fullScreenVideo 加载失败，错误码：%s，%s", code, message));
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            // The interaction listener is set before onAdLoaded, so a show started from that
            // callback already reports open, click and close.
            mTTFullScreenVideoAd = ttFullScreenVideoAd;
            mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new MergeTTFullScreenVideoAdInteractionListener());
            MergeTTFullScreenVideoAd.super.onAdLoaded(MergeTTFullScreenVideoAd.this);
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            log("TT onFullScreenVideoCached 缓存成功");
        }
    }

    class MergeTTFullScreenVideoAdInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        @Override
        public void onAdShow() {
            MergeTTFullScreenVideoAd.super.onAdOpened();
        }

        @Override
        public void onAdVideoBarClick() {
            MergeTTFullScreenVideoAd.super.onAdClicked();
        }

        @Override
        public void onAdClose() {
            log("TT onAdClose");
            // A shown ad is used up, so a later show reports that no ad is loaded.
            mTTFullScreenVideoAd = null;
            MergeTTFullScreenVideoAd.super.onAdClosed();
        }

        @Override
        public void onVideoComplete() {
            log("TT onVideoComplete");
        }

        @Override
        public void onSkippedVideo() {
            log("TT onSkippedVideo");
        }
    }
}
