package com.fenvatro.sdk.ui.anchor.send.frame;

import android.app.Activity;

import com.fenvatro.sdk.models.redPacket.anchor.AnchorReward;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorRewardGear;
import com.fenvatro.sdk.ui.anchor.send.AnchorSendPresenter;
import com.pillow.ui.BaseFrameLayout;

/**
 * The send frame of the Active anchor reward.
 */
public class ActiveFrame extends BaseFrameLayout<AnchorSendPresenter> {
    public final AnchorReward reward;

    public ActiveFrame(Activity activity, AnchorSendPresenter presenter, AnchorReward reward) {
        super(activity, presenter);
        this.reward = reward;
    }

    @Override
    public int initLayoutId() {
        return loadLayout("faw_frame_anchor_send_reward_active");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    public void updateAmountGear(AnchorRewardGear gear) {
    }
}
