package com.fenvatro.sdk;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenvatro.sdk.models.packet.timed.TimedPacketConfigModel;
import com.fenvatro.sdk.ui.widget.FloatView;

/**
 * The timed red packet floating over the host's window.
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
    }

    public void show() {
    }

    public void dismiss() {
    }
}
