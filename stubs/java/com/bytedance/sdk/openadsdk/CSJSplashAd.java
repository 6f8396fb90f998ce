package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the TT ad SDK (an ad service, not rebuilt): a splash ad with a placeholder view. It
 * reports its show when the view is attached, a click on it, and its close five seconds after
 * the show.
 */
public final class CSJSplashAd {
    private final View splashView;
    private SplashAdListener listener;

    CSJSplashAd(View splashView) {
        this.splashView = splashView;
        PlaceholderAds.watch(splashView, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            splashView.postDelayed(() -> {
                if (listener != null) {
                    listener.onSplashAdClose(this, 2);
                }
            }, 5000);
        }, () -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd splashAd);

        void onSplashAdClick(CSJSplashAd splashAd);

        void onSplashAdClose(CSJSplashAd splashAd, int closeType);
    }
}
