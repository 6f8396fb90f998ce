/*
 * Shows one tab's red packets in a vertical list, with a tip text in place of rows when the list
 * is empty. initData uses the views that initView looked up, so it must run after it. A tapped
 * packet is handed to the presenter, and updateItem redraws a single row after it was received.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.packet.root;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.models.sql.redPacket.SqlRedPacketModel;
import com.fenvatro.sdk.ui.adapter.redPacket.RedPacketAdapter;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.pillow.ui.BaseFrameLayout;

import java.util.List;

/**
 * The red packets of one tab; a packet to receive is received through the presenter, carve
 * packets through their own request.
 */
public class PacketRootFrame extends BaseFrameLayout<RedPacketFloatingPresenter> {

    /**
     * Handed to the adapter as given; the empty tip is set only once in initData, so later changes
     * to this list don't toggle it.
     */
    public final List<SqlRedPacketModel> packets;
    public RecyclerView dataRecycler;
    public AppCompatTextView emptyTipText;
    /**
     * Null until initData runs, and updateItem relies on it.
     */
    public RedPacketAdapter packetAdapter;

    public PacketRootFrame(Activity activity, RedPacketFloatingPresenter rootPresenter, List<SqlRedPacketModel> packets) {
        super(activity, rootPresenter);
        this.packets = packets;
    }

    @Override
    public int initLayoutId() {
        return loadLayout("faw_frame_packet_list");
    }

    @Override
    public void initView() {
        dataRecycler = rootView.findViewById(loadId("faw_data_rv"));
        emptyTipText = rootView.findViewById(loadId("faw_empty_tip_tv"));
    }

    @Override
    public void initData() {
        emptyTipText.setVisibility(packets.isEmpty() ? View.VISIBLE : View.GONE);
        dataRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The handler passes this frame and the tapped position along, which is what updateItem
        // needs to redraw the right row; type 3 takes the carve request and every other type the
        // ordinary receive.
        packetAdapter = new RedPacketAdapter(mActivity, packets, (position, packet) -> {
            if (packet.getType() == 3) {
                rootPresenter.receiveCarveRedPacket(this, position, packet);
            } else {
                rootPresenter.receiveRedPacket(this, position, packet);
            }
        });
        dataRecycler.setAdapter(packetAdapter);
    }

    /**
     * Redraws the packet at this position after it was received.
     */
    public void updateItem(int position) {
        // Posted to the UI thread, so it can be called from any thread; notifyItemChanged rebinds
        // only that one row.
        mActivity.runOnUiThread(() -> packetAdapter.notifyItemChanged(position));
    }
}
