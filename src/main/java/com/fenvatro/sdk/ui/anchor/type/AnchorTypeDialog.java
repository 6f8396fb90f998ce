/*
 * Lets the user pick one reward of an AnchorConfig from a bottom list and reports the pick to
 * listeners. The constructor stores the config and the reward to preselect. initView binds the
 * cancel and submit texts and the list, and initData then fills MoreRewardTypeAdapter with
 * config.getRewards() and marks selectedReward. Taps in the list only move selectedReward and the
 * highlight. Submit posts a ChannelEvent with ANCHOR_SELECT_TYPE carrying selectedReward and
 * detaches through the presenter, while cancel detaches without posting.
 */
package com.fenvatro.sdk.ui.anchor.type;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorReward;
import com.fenvatro.sdk.ui.adapter.reward.MoreRewardTypeAdapter;
import com.pillow.ui.BaseDialog;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.sdk.common.utils.DimensionsUtils;
import com.sdk.common.utils.ScreenUtils;

/**
 * Bottom dialog for picking one reward type of the anchor config, the current one preselected;
 * submit posts the pick as a ChannelEvent.
 */
public class AnchorTypeDialog extends BaseDialog implements AnchorTypeContract.View {

    public final AnchorConfig config;

    public MoreRewardTypeAdapter typeAdapter;
    public RecyclerView typeRecycler;
    /**
     * Starts as the reward passed in and is replaced on each tap, so submit sends the constructor
     * value when nothing was tapped.
     */
    public AnchorReward selectedReward;
    public AppCompatTextView cancelText;
    public AppCompatTextView submitText;

    public AnchorTypeDialog(Activity activity, AnchorConfig config, AnchorReward reward) {
        super(activity);
        this.config = config;
        this.selectedReward = reward;
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_dialog_reward_type");
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new AnchorTypePresenter(mActivity, this);
    }

    @Override
    public final void initView() {
        cancelText = rootView.findViewById(loadId("faw_cancel_tv"));
        submitText = rootView.findViewById(loadId("faw_submit_tv"));
        typeRecycler = rootView.findViewById(loadId("faw_reward_type_recycler"));
        cancelText.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        typeRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The listener keeps the field and the adapter's highlight in step, and the full refresh
        // redraws both the old and the new row.
        typeAdapter = new MoreRewardTypeAdapter(mActivity, config.getRewards(), reward -> {
            selectedReward = reward;
            typeAdapter.setSelectRewardType(reward);
            typeAdapter.notifyDataSetChanged();
        });
        typeAdapter.setSelectRewardType(selectedReward);
        typeRecycler.setAdapter(typeAdapter);
        typeRecycler.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onClick(View view) {
        // Ids are matched against the bound views, so initView must have run before a click
        // arrives; other ids go to the base dialog.
        if (view.getId() == cancelText.getId()) {
            mPresenter.onDetached();
        } else if (view.getId() == submitText.getId()) {
            postMessage(new ChannelEvent(ChannelCode.ANCHOR_SELECT_TYPE, selectedReward));
            mPresenter.onDetached();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public final int initViewGravity() {
        return ScreenUtils.isScreenPortrait(mActivity) ? Gravity.BOTTOM : Gravity.START | Gravity.BOTTOM;
    }

    @Override
    public final int initDialogWidth() {
        // In landscape the width is two thirds of the screen less 20dp; for a 2400 px screen that
        // is 2400 / 3 * 2 = 1600 px minus 20dp. Integer division runs before the multiply, so any
        // remainder is dropped.
        return ScreenUtils.isScreenLandscape(mActivity) ? DimensionsUtils.getPhoneWidthPixels(mActivity) / 3 * 2 - DimensionsUtils.dp2px(20) : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
