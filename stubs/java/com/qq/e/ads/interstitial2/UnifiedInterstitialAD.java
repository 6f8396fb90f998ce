package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the GDT ad SDK (an ad service, not rebuilt): an interstitial for a placement id,
 * received on the main thread as a placeholder. show() opens it as a dialog and reports it opened;
 * a tap on the creative is a click, and its close button closes it.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(listener::onADReceive);
    }

    public void show() {
        TextView creative = new TextView(activity);
        creative.setText("插屏广告 " + posId);
        creative.setBackgroundColor(Color.rgb(129, 199, 132));
        creative.setMinHeight(300);
        creative.setOnClickListener(v -> listener.onADClicked());
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onADClosed();
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(creative);
        layout.addView(close);
        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setOnShowListener(d -> listener.onADOpened());
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
