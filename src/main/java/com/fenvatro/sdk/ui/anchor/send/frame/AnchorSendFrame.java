package com.fenvatro.sdk.ui.anchor.send.frame;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.fenvatro.sdk.models.redPacket.anchor.AnchorReward;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorRewardGear;
import com.fenvatro.sdk.ui.anchor.send.AnchorSendPresenter;
import com.pillow.ui.BaseFrameLayout;

/**
 * The send form of one anchor reward: the chosen gear's amount and count, the reward type, the
 * countdown time, the first-pay limit and the send button. The three reward frames differ only in
 * their layout.
 */
public abstract class AnchorSendFrame extends BaseFrameLayout<AnchorSendPresenter> {
    public final AnchorReward reward;
    private final String layoutName;

    /**
     * Null while the reward has no gears; then no gear id is sent.
     */
    public AnchorRewardGear gear;
    public int timeIndex;

    public AppCompatTextView amountText, typeText, timeText;
    public AppCompatEditText countEdit;
    public AppCompatImageView moreCountImage, moreTypeImage;
    public SwitchCompat firstPaySwitch;
    public AppCompatButton sendButton;

    protected AnchorSendFrame(Activity activity, AnchorSendPresenter presenter, AnchorReward reward, String layoutName) {
        super(activity, presenter);
        this.reward = reward;
        this.layoutName = layoutName;
    }

    @Override
    public final int initLayoutId() {
        return loadLayout(layoutName);
    }

    @Override
    public final void initView() {
        amountText = rootView.findViewById(loadId("faw_reward_amount_tv"));
        countEdit = rootView.findViewById(loadId("faw_reward_count_edt"));
        moreCountImage = rootView.findViewById(loadId("faw_show_more_reward_count_img"));
        typeText = rootView.findViewById(loadId("faw_reward_type_tv"));
        moreTypeImage = rootView.findViewById(loadId("faw_show_more_reward_type_img"));
        timeText = rootView.findViewById(loadId("faw_reward_time_tv"));
        firstPaySwitch = rootView.findViewById(loadId("faw_limit_first_pay_sw"));
        sendButton = rootView.findViewById(loadId("faw_send_btn"));
        moreCountImage.setOnClickListener(this);
        moreTypeImage.setOnClickListener(this);
        timeText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        typeText.setText(reward.getName());
        // The count dialog needs at least one gear to open on.
        if (reward.getGears().isEmpty()) {
            moreCountImage.setVisibility(View.GONE);
        } else {
            updateAmountGear(reward.getGears().get(0));
        }
        if (!reward.getTimes().isEmpty()) {
            selectTime(0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == moreCountImage.getId()) {
            rootPresenter.showMoreCount(reward.getGears());
        } else if (view.getId() == moreTypeImage.getId()) {
            rootPresenter.showMoreType();
        } else if (view.getId() == timeText.getId() && !reward.getTimes().isEmpty()) {
            // Each tap moves on to the next countdown time, after the last back to the first.
            selectTime((timeIndex + 1) % reward.getTimes().size());
        } else if (view.getId() == sendButton.getId()) {
            rootPresenter.sendReward(mActivity, countEdit.getText().toString(), reward, gear, firstPaySwitch.isChecked());
        } else {
            super.onClick(view);
        }
    }

    private void selectTime(int index) {
        timeIndex = index;
        int time = reward.getTimes().get(index);
        timeText.setText(time + "秒");
        rootPresenter.updateSelectTime(time);
    }

    /**
     * Shows the chosen gear: its amount, and its count as the number of packets to send.
     */
    public void updateAmountGear(AnchorRewardGear gear) {
        this.gear = gear;
        amountText.setText(gear.getAmount() + "元");
        countEdit.setText(String.valueOf(gear.getCount()));
    }
}
