/*
 * Shows one anchor's red-packet gain summary and per-entry list inside the floating red-packet
 * window, using a model passed in at construction. initView looks up the widgets in the loaded
 * layout and sends back-image clicks to this frame. initData reads those widgets to fill in the
 * avatar, name, amount, progress line, reward title and a vertical list backed by the model's
 * detail entries, so it depends on initView having run first. Back asks the shared presenter to
 * return to the live screen, and other clicks go to the base class.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.live.gain.anchor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.redPacket.live.gain.LiveAnchorGainDetailModel;
import com.fenvatro.sdk.ui.adapter.live.LiveAnchorGainDetailsAdapter;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.pillow.ui.BaseFrameLayout;

public class LiveGainAnchorDetailFrame extends BaseFrameLayout<RedPacketFloatingPresenter> implements LiveGainAnchorDetailContract.View {

    /**
     * Set once in the constructor. Every value this frame displays is read from it in initData.
     */
    public final LiveAnchorGainDetailModel detailModel;

    public AppCompatImageView backImg;

    public AppCompatImageView anchorAvatarImg;

    public AppCompatTextView anchorNameText;

    public AppCompatTextView amountText;

    public AppCompatTextView receiveText;

    public AppCompatTextView rewardTitleText;

    public RecyclerView detailRecycler;

    public LiveGainAnchorDetailFrame(Activity activity, RedPacketFloatingPresenter rootPresenter, LiveAnchorGainDetailModel detailModel) {
        super(activity, rootPresenter);
        this.detailModel = detailModel;
        SdkManager.getInstance().ensureInitialized();
    }

    @Override
    public final void initData() {
        // Glide loads the avatar asynchronously into the view. This line and the next assume the
        // model carries non-null anchor info.
        Glide.with(mActivity).load(detailModel.getAnchorInfo().getAvatar()).into(anchorAvatarImg);
        anchorNameText.setText(detailModel.getAnchorInfo().getName());
        amountText.setText(String.valueOf(detailModel.getAmount()));
        // Builds received/total counts and amounts into one line; for example, 3 of 10 packets and
        // 15 of 50 yuan gives "已领取3/10个 , 共15/50元".
        receiveText.setText("已领取" + detailModel.getReceivedCount() + "/" + detailModel.getTotalCount() + "个 , 共" + detailModel.getReceivedAmount() + "/" + detailModel.getTotalAmount() + "元");
        detailRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The adapter is given the model's list directly, so the rows show exactly the entries the
        // model holds.
        detailRecycler.setAdapter(new LiveAnchorGainDetailsAdapter(mActivity, detailModel.getDetailList()));
        // A null or empty title falls back to the default blessing text.
        if (TextUtils.isEmpty(detailModel.getRewardTitle())) {
            rewardTitleText.setText("恭喜发财，大吉大利");
        } else {
            rewardTitleText.setText(detailModel.getRewardTitle());
        }
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_frame_live_gain_anchor_detail");
    }

    @Override
    public final void initView() {
        backImg = rootView.findViewById(loadId("faw_back_img"));
        anchorAvatarImg = rootView.findViewById(loadId("faw_anchor_avatar_img"));
        anchorNameText = rootView.findViewById(loadId("faw_anchor_name_tv"));
        amountText = rootView.findViewById(loadId("faw_amount_tv"));
        receiveText = rootView.findViewById(loadId("faw_receive_tv"));
        detailRecycler = rootView.findViewById(loadId("faw_data_rv"));
        rewardTitleText = rootView.findViewById(loadId("faw_reward_title_tv"));

        backImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The null check covers clicks that arrive before initView has bound backImg; in that case
        // the click falls through to the base handler.
        if (null != backImg && v.getId() == backImg.getId()) {
            rootPresenter.showLive();
            return;
        }
        super.onClick(v);
    }

}
