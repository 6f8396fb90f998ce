/*
 * Dialog that lets the player pick one reward gear from a list. The list's first gear is
 * preselected, and tapping a row in MoreRewardCountAdapter updates selectedReward and redraws the
 * list with it marked. Submit posts a ChannelEvent carrying the selected gear under
 * ANCHOR_SELECT_COUNT, then calls the presenter's onDetached; cancel only calls onDetached.
 */
package com.fenvatro.sdk.ui.anchor.count;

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
import com.fenvatro.sdk.models.redPacket.anchor.AnchorRewardGear;
import com.fenvatro.sdk.ui.adapter.reward.MoreRewardCountAdapter;
import com.fenvatro.sdk.utils.Logger;
import com.pillow.ui.BaseDialog;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.sdk.common.utils.DimensionsUtils;
import com.sdk.common.utils.ScreenUtils;

import java.util.List;

public class AnchorCountDialog extends BaseDialog implements AnchorCountContract.View {

    public final List<AnchorRewardGear> rewardGears;

    public MoreRewardCountAdapter rewardAdapter;
    public RecyclerView rewardRecycler;
    public AnchorRewardGear selectedReward;
    public AppCompatTextView cancelText;
    public AppCompatTextView submitText;

    public AnchorCountDialog(Activity activity, List<AnchorRewardGear> rewardGears) {
        super(activity);
        this.rewardGears = rewardGears;
        // Requires a non-empty list: an empty one makes get(0) throw, and a null one gives a
        // NullPointerException.
        selectedReward = rewardGears.get(0);
        Logger.debug("Reward Gear List : " + rewardGears);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_dialog_reward_count");
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new AnchorCountPresenter(mActivity, this);
    }

    @Override
    public final void initView() {
        cancelText = rootView.findViewById(loadId("faw_cancel_tv"));
        submitText = rootView.findViewById(loadId("faw_submit_tv"));
        rewardRecycler = rootView.findViewById(loadId("faw_reward_count_recycler"));
        cancelText.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        // Needs rewardRecycler from initView, so initView must run first.
        rewardRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The selection lives in both this field and the adapter; the callback updates both and
        // redraws every row so the old mark clears.
        rewardAdapter = new MoreRewardCountAdapter(mActivity, rewardGears, reward -> {
            selectedReward = reward;
            rewardAdapter.setSelectRewardType(reward);
            rewardAdapter.notifyDataSetChanged();
        });
        rewardRecycler.setAdapter(rewardAdapter);
        // Marks the preselected first gear before the user taps anything.
        rewardAdapter.setSelectRewardType(selectedReward);
        rewardRecycler.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onClick(View view) {
        // The null checks let a click that arrives before initView fall through to the base
        // handler instead of throwing.
        if (cancelText != null && view.getId() == cancelText.getId()) {
            mPresenter.onDetached();
        } else if (submitText != null && view.getId() == submitText.getId()) {
            // Sends the current selection even if the user never tapped a row, in which case it is
            // the first gear.
            postMessage(new ChannelEvent(ChannelCode.ANCHOR_SELECT_COUNT, selectedReward));
            mPresenter.onDetached();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public final int initViewGravity() {
        // Portrait puts the dialog at the bottom edge; landscape puts it at the bottom-start
        // corner, matching the two-thirds width below.
        return ScreenUtils.isScreenPortrait(mActivity) ? Gravity.BOTTOM : Gravity.START | Gravity.BOTTOM;
    }

    @Override
    public final int initDialogWidth() {
        // Integer math divides by 3 first: a 1000px landscape width gives 333 * 2 = 666px, minus
        // 20dp. Portrait matches the parent.
        return ScreenUtils.isScreenLandscape(mActivity) ? DimensionsUtils.getPhoneWidthPixels(mActivity) / 3 * 2 - DimensionsUtils.dp2px(20) : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
