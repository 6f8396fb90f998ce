/*
 * Completes the shrink animation by fixing the float view at 50×50 dp and moving it to (0, 100
 * dp). It then starts the countdown timer only if time remains. The start and repeat callbacks are
 * empty.
 */
package com.fenvatro.sdk;

import android.view.animation.Animation;

import com.fenvatro.sdk.models.packet.timed.TimedPacketConfigModel;
import com.sdk.common.utils.DimensionsUtils;

/**
 * Animation listener 设置缩放动画返回缩小动画
 */
public final class TimedPacketSizeAnimationListener implements Animation.AnimationListener {
    public final TimedPacketFloatAnimationListener owner;
    public final TimedPacketConfigModel model;

    public TimedPacketSizeAnimationListener(TimedPacketFloatAnimationListener owner, TimedPacketConfigModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 大小
        owner.view.floatView.setSize(DimensionsUtils.dp2px(50), DimensionsUtils.dp2px(50));
        // The timer starts only for a positive remaining time, so a config already counted down to
        // 0 leaves the view without a running countdown.
        owner.view.floatView.updatePosition(0, DimensionsUtils.dp2px(100));
        // 剩余时间大于0时开始倒计时
        if (model.getRemainingTime() > 0) {
            // 开始倒计时
            owner.view.countDownTimer.start();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
