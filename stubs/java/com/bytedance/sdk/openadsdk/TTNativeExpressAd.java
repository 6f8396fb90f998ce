package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the TT ad SDK (an ad service, not rebuilt): an express ad whose placeholder view
 * is handed on by render(); it reports its show when the view is attached and a click on it.
 */
public class TTNativeExpressAd {
    private final View expressView;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View expressView) {
        this.expressView = expressView;
        PlaceholderAds.watch(expressView, () -> {
            if (listener != null) {
                listener.onAdShow(expressView, 2);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked(expressView, 2);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(expressView, expressView.getWidth(), expressView.getHeight());
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
