/*
 * Hosts the reward-sending screen: a back button and a container that holds one reward frame at a
 * time, picked from the config's rewards. initData shows the first frame. ANCHOR_SELECT_TYPE
 * channel events then swap frames, while ANCHOR_SELECT_COUNT events pass the chosen gear into the
 * current frame. Each frame shares the AnchorSendPresenter, whose showMoreType comes back here to
 * open the type dialog for the current reward.
 */
package com.fenvatro.sdk.ui.anchor.send;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvatro.sdk.DialogManager;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorReward;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorRewardGear;
import com.fenvatro.sdk.ui.anchor.send.frame.ActiveFrame;
import com.fenvatro.sdk.ui.anchor.send.frame.NewlywedsFrame;
import com.fenvatro.sdk.ui.anchor.send.frame.SeniorFrame;
import com.fenvatro.sdk.utils.Logger;
import com.pillow.ui.BaseDialog;
import com.pillow.ui.BaseFrameLayout;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.message.BaseMessageEvent;
import com.sdk.common.utils.DimensionsUtils;
import com.sdk.common.utils.ScreenUtils;

public class AnchorSendDialog extends BaseDialog implements AnchorSendContract.View {

    /**
     * Supplies the rewards list that showChildView indexes, and is passed on to the reward type
     * dialog.
     */
    public final AnchorConfig config;

    /**
     * The frame now in frameContainer; showChildView replaces it, and onMessageEvent forwards gear
     * choices to it.
     */
    public BaseFrameLayout frame;

    public FrameLayout frameContainer;

    public AppCompatImageView backImage;

    /**
     * The reward behind the current frame, kept so that showMoreType can open the type dialog on
     * it.
     */
    public AnchorReward reward;

    public AnchorSendDialog(Activity activity, AnchorConfig config) {
        super(activity);
        this.config = config;
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_dialog_anchor_send_reward");
    }

    @Override
    public final int initViewGravity() {
        return ScreenUtils.isScreenPortrait(mActivity) ? Gravity.BOTTOM : Gravity.START;
    }

    @Override
    public final int initDialogHeight() {
        if (ScreenUtils.isScreenLandscape(mActivity)){
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Portrait height is three quarters of the screen minus 20dp; with a 2000px screen,
        // 2000/4*3 gives 1500px before the 20dp is taken off.
        return (DimensionsUtils.getPhoneHeightPixels(mActivity) / 4) * 3 - DimensionsUtils.dp2px(20);
    }

    @Override
    public final int initDialogWidth() {
        if (ScreenUtils.isScreenLandscape(mActivity)){
            // Landscape width is two thirds of the screen minus 20dp; a 2400px wide screen gives
            // 2400/3*2 = 1600px before the 20dp.
            return (DimensionsUtils.getPhoneWidthPixels(mActivity) / 3) * 2 - DimensionsUtils.dp2px(20);
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final void initData() {
        showChildView(0);
    }

    @Override
    public final void initView() {
        backImage = rootView.findViewById(loadId("faw_back_img"));
        frameContainer = rootView.findViewById(loadId("faw_frame_layout"));
        backImage.setOnClickListener(this);
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new AnchorSendPresenter(mActivity, this);
    }

    @Override
    public void onClick(android.view.View view) {
        if (backImage != null && view.getId() == backImage.getId()) {
            mPresenter.onDetached();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        if (event instanceof ChannelEvent) {
            Logger.debug("Anchor Send onMessageEvent --> " + event);
            final ChannelCode code = (ChannelCode) event.getCode();
            // ChannelEvent codes other than these two are dropped here and never reach BaseDialog.
            switch (code) {
                case ANCHOR_SELECT_TYPE:
                    if (event.getData() instanceof AnchorReward) {
                        final AnchorReward reward = (AnchorReward) event.getData();
                        // Reward types start at 1, child view indices at 0
                        showChildView(reward.getType() - 1);
                    } else {
                        toastMessage("数据异常，传递数据不符合 AnchorReward");
                    }
                    break;
                case ANCHOR_SELECT_COUNT:
                    if (event.getData() instanceof AnchorRewardGear) {
                        final AnchorRewardGear gear = (AnchorRewardGear) event.getData();
                        // Exact class checks pick the matching updateAmountGear; a frame of any
                        // other class, including a subclass, ignores the gear.
                        if (frame.getClass() == ActiveFrame.class) {
                            ((ActiveFrame) frame).updateAmountGear(gear);
                        }
                        if (frame.getClass() == SeniorFrame.class) {
                            ((SeniorFrame) frame).updateAmountGear(gear);
                        }
                        if (frame.getClass() == NewlywedsFrame.class) {
                            ((NewlywedsFrame) frame).updateAmountGear(gear);
                        }
                    } else {
                        toastMessage("数据异常，传递数据不符合 AnchorRewardGear");
                    }
                    break;
            }

        } else {
            super.onMessageEvent(event);
        }
    }

    @Override
    public void showChildView(int index) {
        // The old frame is dismissed and the container emptied before the new frame is built, so
        // only one frame is shown at a time.
        if (frame != null) {
            frame.dismiss();
        }
        frameContainer.removeAllViews();
        frame = null;
        reward = config.getRewards().get(index);
        Logger.debug("AnchorReward : " + reward);
        // Index 0 builds a NewlywedsFrame, 1 an ActiveFrame and 2 a SeniorFrame, so a reward of
        // type 2 arrives as index 1 and shows an ActiveFrame.
        switch (index) {
            case 0:
                frame = new NewlywedsFrame(mActivity, (AnchorSendPresenter) mPresenter, reward);
                break;
            case 1:
                frame = new ActiveFrame(mActivity, (AnchorSendPresenter) mPresenter, reward);
                break;
            case 2:
                frame = new SeniorFrame(mActivity, (AnchorSendPresenter) mPresenter, reward);
                break;
        }
        frameContainer.addView(frame);
    }

    @Override
    public void showMoreType() {
        // Runs on the UI thread and reads reward at that moment, so the dialog opens for whichever
        // frame is shown then.
        mActivity.runOnUiThread(() -> {
            Logger.debug("Show More Type , mAnchorReward : " + reward);
            DialogManager.getInstance().showRewardTypeDialog(mActivity, config, reward);
        });
    }
}
