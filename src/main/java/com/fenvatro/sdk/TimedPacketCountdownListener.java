/*
 * Waits until a timed packet is due to appear. Each tick only logs the formatted remaining time,
 * and on finish it sets the config's remaining time to 600 and shows the view.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.models.packet.timed.TimedPacketConfigModel;
import com.fenvatro.sdk.utils.Logger;
import com.sdk.common.interfaces.ICountDownListener;
import com.sdk.common.utils.TimeUtils;

public final class TimedPacketCountdownListener implements ICountDownListener {
    public final TimedPacketView view;
    public final TimedPacketConfigModel model;

    public TimedPacketCountdownListener(TimedPacketView timedPacketView, TimedPacketConfigModel timedPacketConfigModel) {
        this.view = timedPacketView;
        this.model = timedPacketConfigModel;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        Logger.debug("整点红包(福袋)未到时间显示 , " + TimeUtils.formatTime(millisUntilFinished));
    }

    @Override
    public final void onFinish() {
        // This is set before show(), so the config already holds the new value when the view
        // appears.
        model.setRemainingTime(600L);
        view.show();
    }
}
