/*
 * Gives AnchorSendFrame the active reward's layout name; all views, data and click handling come
 * from the base frame.
 */
package com.fenvatro.sdk.ui.anchor.send.frame;

import android.app.Activity;

import com.fenvatro.sdk.models.redPacket.anchor.AnchorReward;
import com.fenvatro.sdk.ui.anchor.send.AnchorSendPresenter;

/**
 * The send frame of the Active anchor reward.
 */
public class ActiveFrame extends AnchorSendFrame {

    public ActiveFrame(Activity activity, AnchorSendPresenter presenter, AnchorReward reward) {
        super(activity, presenter, reward, "faw_frame_anchor_send_reward_active");
    }
}
