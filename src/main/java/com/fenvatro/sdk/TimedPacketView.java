/*
 * Builds a 100 dp float centred in the window, with a countdown label and a tap handler that opens
 * the red packet floating window. start runs a timer up to the packet's start time and passes its
 * events to TimedPacketCountdownListener. show adds the float to the content view and plays a
 * one-second grow animation, whose listener receives this view and the model. The duration timer
 * is built here but not started in this class; TimedPacketDurationCountdownListener updates the
 * label and dismisses the float 30 seconds after it ends.
 */
package com.fenvatro.sdk;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvatro.sdk.models.packet.timed.TimedPacketConfigModel;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingDialog;
import com.fenvatro.sdk.ui.widget.FloatView;
import com.sdk.common.interfaces.ICountDownListener;
import com.sdk.common.utils.DimensionsUtils;
import com.sdk.common.utils.ResourceHelper;

/**
 * The timed red packet floating over the host's window: it waits for the packet's start time,
 * grows in the middle of the window, then shrinks into the corner and counts down its duration.
 * A tap opens the red packet floating window.
 */
public final class TimedPacketView {
    public final Activity activity;
    public final TimedPacketConfigModel model;
    public FloatView floatView;
    public TextView countdownTextView;
    public CountDownTimer countDownTimer;

    public TimedPacketView(Activity activity, TimedPacketConfigModel model) {
        this.activity = activity;
        this.model = model;
        int size = DimensionsUtils.dp2px(100);
        floatView = new FloatView(activity);
        floatView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        // Centred on the screen: with a 1080 by 1920 pixel screen and a 300 pixel float, the top
        // left corner sits at (390, 810).
        floatView.updatePosition((DimensionsUtils.getPhoneWidthPixels(activity) - size) / 2,
                (DimensionsUtils.getPhoneHeightPixels(activity) - size) / 2);
        LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId(activity, "faw_item_timed_packet"), floatView);
        countdownTextView = floatView.findViewById(ResourceHelper.getViewId(activity, "faw_count_down_tv"));
        floatView.setOnClickListener(v -> new RedPacketFloatingDialog(activity).show());
        countDownTimer = countDown(model.getDuration(), new TimedPacketDurationCountdownListener(this, model));
    }

    /**
     * Waits until the packet's start time, then shows it; a start time already past shows it at
     * once.
     */
    public void start() {
        countDown(model.getStartTime() - System.currentTimeMillis(), new TimedPacketCountdownListener(this, model)).start();
    }

    public void show() {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView);
        // Scales from 1.0 to 1.5 about the float's own top left corner, so it grows right and
        // down; fill after keeps the larger size once the second is over.
        ScaleAnimation grow = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        grow.setDuration(1000);
        grow.setFillAfter(true);
        grow.setAnimationListener(new TimedPacketFloatAnimationListener(this, model));
        floatView.startAnimation(grow);
    }

    public void dismiss() {
        ((ViewGroup) floatView.getParent()).removeView(floatView);
    }

    private static CountDownTimer countDown(long millis, ICountDownListener listener) {
        // Ticks every 1000 ms, and both events pass straight to the given listener.
        return new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }
}
