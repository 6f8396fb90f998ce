/*
 * Runs the visible countdown of a shown timed packet. Each tick stores the remaining milliseconds
 * in the config and shows them as mm:ss. On finish the text is hidden, and a task scheduled 30
 * seconds later dismisses the view and clears the packet state.
 */
package com.fenvatro.sdk;

import android.view.View;

import com.fenvatro.sdk.models.packet.timed.TimedPacketConfigModel;
import com.fenvatro.sdk.utils.Logger;
import com.sdk.common.interfaces.ICountDownListener;
import com.sdk.common.manager.ThreadPoolManager;
import com.sdk.common.utils.SharedPreferencesUtils;
import com.sdk.common.utils.TimeUtils;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时事件处理
 */
public final class TimedPacketDurationCountdownListener implements ICountDownListener {
    public final TimedPacketView view;
    public final TimedPacketConfigModel model;

    public TimedPacketDurationCountdownListener(TimedPacketView timedPacketView, TimedPacketConfigModel model) {
        this.view = timedPacketView;
        this.model = model;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The visibility change runs on the calling thread, while the text update below is posted
        // to the UI thread.
        view.countdownTextView.setVisibility(View.VISIBLE);
        view.activity.runOnUiThread(() -> {
            model.setRemainingTime(millisUntilFinished); // 剩余时间

            // Zero is written as "00:00" without calling the formatter.
            if (millisUntilFinished == 0) {
                view.countdownTextView.setText("00:00");
            } else view.countdownTextView.setText(TimeUtils.formatTime(millisUntilFinished, "mm:ss"));
        });
    }

    @Override
    public final void onFinish() {
        view.countdownTextView.setVisibility(View.INVISIBLE);
        ThreadPoolManager.getInstance().scheduleTask(() -> {
            Logger.debug("倒计时结束，停留30秒后关闭整点红包(福袋)");
            view.activity.runOnUiThread(this::clearTimedPacketConfig);
        }, 30, TimeUnit.SECONDS);
    }

    // 关闭红包并清空整点红包配置，在倒计时结束30秒后执行
    private void clearTimedPacketConfig() {
        view.dismiss();
        SdkManager sdkManager = SdkManager.getInstance();
        // Because of the null check, a repeated run leaves the state unchanged: only the first run
        // clears the config and writes false to the flag that TimedPacketFloatAnimationListener
        // sets to true.
        if (sdkManager.timedPacketConfig != null) {
            Logger.debug("清除整点红包(福袋)配置");
            sdkManager.timedPacketConfig = null; // 清除
            SharedPreferencesUtils.saveCacheData(sdkManager.context, "Base5aw", "isShowTimedPacketFloatAnim", Boolean.FALSE);
        }
    }
}
