/*
 * Every load succeeds on the next main-looper turn; this stub never calls onError or the fail
 * callbacks and ignores the splash timeout, unlike the real SDK, which requests ads over the
 * network and can fail.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TT ad SDK (an ad service, not rebuilt): every request is answered on the main
 * thread with placeholder ads for the slot's code id.
 */
final class PlaceholderAdNative implements TTAdNative {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        mainHandler.post(() -> {
            CSJSplashAd splashAd = new CSJSplashAd(PlaceholderAds.view(context, "开屏广告 " + adSlot.getCodeId()));
            listener.onSplashLoadSuccess(splashAd);
            listener.onSplashRenderSuccess(splashAd);
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener, "信息流广告 ");
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener, "Banner广告 ");
    }

    private void loadExpressAds(AdSlot adSlot, NativeExpressAdListener listener, String label) {
        mainHandler.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(PlaceholderAds.view(context, label + adSlot.getCodeId())));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        mainHandler.post(() -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.getCodeId());
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        mainHandler.post(() -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot.getCodeId());
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }
}
