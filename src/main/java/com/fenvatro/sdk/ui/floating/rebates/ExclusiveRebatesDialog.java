/*
 * Lists the VIP exclusive rebate packets or an empty tip, driven by ExclusiveRebatesPresenter.
 * initView binds the list, the tip and the close text, and initData asks the presenter to load.
 * The presenter answers through showData, showEmptyData or refreshData. Each of these posts its
 * view work to the UI thread, so they can be called from a network callback. The adapter forwards
 * a packet tap to the presenter's receivePacket.
 */
package com.fenvatro.sdk.ui.floating.rebates;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.models.packet.VipPacketModel;
import com.fenvatro.sdk.ui.adapter.rebates.ExclusiveRebatesAdapter;
import com.pillow.ui.BaseDialog;
import com.pillow.ui.interfaeces.IBasePresenter;

import java.util.List;

/**
 * The VIP exclusive rebates: the packets to receive, or a tip when there are none.
 */
public class ExclusiveRebatesDialog extends BaseDialog implements ExclusiveRebatesContract.View {

    public RecyclerView packetRecycler;
    public AppCompatTextView emptyText;
    public AppCompatTextView closeText;
    public ExclusiveRebatesAdapter packetAdapter;
    /**
     * The list given to showData; refreshData finds a packet's row with indexOf in it, so the
     * packet passed there has to be in this list or equal to an element of it.
     */
    public List<VipPacketModel> packets;

    public ExclusiveRebatesDialog(Activity activity) {
        super(activity);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_dialog_exclusive_rebates");
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new ExclusiveRebatesPresenter(mActivity, this);
    }

    @Override
    public final void initView() {
        packetRecycler = rootView.findViewById(loadId("faw_reward_data_list"));
        emptyText = rootView.findViewById(loadId("faw_empty_tip_tv"));
        closeText = rootView.findViewById(loadId("faw_cancel_tv"));
        packetRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        closeText.setOnClickListener(this);
    }

    /**
     * The cast relies on initPresenter returning an ExclusiveRebatesPresenter.
     */
    @Override
    public final void initData() {
        ((ExclusiveRebatesPresenter) mPresenter).loadData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == closeText.getId()) {
            mPresenter.onDetached();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void showData(List<VipPacketModel> packets) {
        mActivity.runOnUiThread(() -> {
            this.packets = packets;
            // A new adapter is built on every showData, so a reload replaces the whole list rather
            // than merging it.
            packetAdapter = new ExclusiveRebatesAdapter(mActivity, packets, ((ExclusiveRebatesPresenter) mPresenter)::receivePacket);
            packetRecycler.setAdapter(packetAdapter);
            packetRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        });
    }

    @Override
    public void showEmptyData() {
        mActivity.runOnUiThread(() -> {
            packetRecycler.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void refreshData(VipPacketModel packet) {
        // Redraws only that packet's row, and it needs showData to have run first because
        // packetAdapter and packets are set there.
        mActivity.runOnUiThread(() -> packetAdapter.notifyItemChanged(packets.indexOf(packet)));
    }
}
