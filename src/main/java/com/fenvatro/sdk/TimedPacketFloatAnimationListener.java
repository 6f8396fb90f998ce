/*
 * Reacts to the float view's enlarge animation. On start it stores a true flag in the cache. On
 * end it waits one second, then plays a one-second scale from 1.5 back to 1.0, and the next
 * listener continues the sequence.
 */
package com.fenvatro.sdk;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.fenvatro.sdk.models.packet.timed.TimedPacketConfigModel;
import com.fenvatro.sdk.utils.Logger;
import com.sdk.common.manager.ThreadPoolManager;
import com.sdk.common.utils.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

/**
 * 动画处理
 */
public final class TimedPacketFloatAnimationListener implements Animation.AnimationListener {
    public final TimedPacketView view;
    public final TimedPacketConfigModel model;

    public TimedPacketFloatAnimationListener(TimedPacketView timedPacketView, TimedPacketConfigModel timedPacketConfigModel) {
        this.view = timedPacketView;
        this.model = timedPacketConfigModel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Logger.debug("TimedPacketView 动画开始 , " + animation);
        // TimedPacketDurationCountdownListener resets this same key to false once its countdown
        // has ended.
        SharedPreferencesUtils.saveCacheData(view.activity, "Base5aw", "isShowTimedPacketFloatAnim", Boolean.TRUE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Logger.debug("TimedPacketView 动画结束 , " + animation);

        // 延迟一秒返回动画
        ThreadPoolManager.getInstance().scheduleTask(() -> {
            // 设置红包动画恢复到原来的大小
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            // A pivot of (0,0) relative to self scales about the view's top-left corner.
            scaleAnimation.setDuration(1000);   // 动画时长1秒 单位毫秒
            // Passing this listener lets the shrink stage reach the view through its owner field.
            scaleAnimation.setAnimationListener(new TimedPacketSizeAnimationListener(this, model));
            // The animation is built on the scheduler thread but started on the UI thread, since
            // views must be touched there.
            view.activity.runOnUiThread(() -> view.floatView.startAnimation(scaleAnimation));
        }, 1, TimeUnit.SECONDS);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Logger.debug("TimedPacketView 动画循环 , " + animation);
    }
}
