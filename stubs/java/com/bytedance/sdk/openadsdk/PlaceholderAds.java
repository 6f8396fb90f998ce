/*
 * Stands in for the SDK's own rendering: creatives are an orange TextView, and full-screen ads are
 * a non-cancelable Dialog whose close button dismisses it and then runs onClose, where the real
 * SDK plays video in its own screen.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the TT ad SDK (an ad service, not rebuilt): the placeholder creatives, a labelled
 * orange box, and the full-screen placeholder dialog.
 */
final class PlaceholderAds {

    private PlaceholderAds() {
    }

    static TextView view(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 183, 77));
        view.setMinHeight(120);
        return view;
    }

    /**
     * Runs onShow when the view is first attached to a window and onClick on each tap.
     */
    static void watch(View view, Runnable onShow, Runnable onClick) {
        view.setOnClickListener(v -> onClick.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    static void showFullScreen(Activity activity, String label, Runnable onShow, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView creative = view(activity, label);
        creative.setOnClickListener(v -> onClick.run());
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            onClose.run();
        });
        layout.addView(creative);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setCancelable(false);
        dialog.show();
    }
}
