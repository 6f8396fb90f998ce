package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the TT ad SDK (an ad service, not rebuilt): a full-screen video shown as a
 * placeholder dialog. Showing reports the show, a tap on it a bar click, and its close button the
 * completed video and the close.
 */
public final class TTFullScreenVideoAd {
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        PlaceholderAds.showFullScreen(activity, "全屏视频 " + codeId, listener::onAdShow, listener::onAdVideoBarClick,
                () -> {
                    listener.onVideoComplete();
                    listener.onAdClose();
                });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
