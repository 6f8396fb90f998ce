/*
 * Red packet tab of the floating window: a RedPacketTitle with four kind tabs over a content area
 * that holds one PacketRootFrame. initData makes sure a tab is selected, draws the current list
 * and asks the presenter to load packets. The presenter broadcasts them as
 * LOAD_RED_PACKET_SUCCESS, and this frame stores them in packets. Every tab click or new list
 * rebuilds the content through showPackets, which filters packets by the kinds of the selected
 * tab.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.packet;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.sql.redPacket.SqlRedPacketModel;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.fenvatro.sdk.ui.floating.redPacket.frame.packet.root.PacketRootFrame;
import com.fenvatro.sdk.ui.widget.titlebar.RedPacketTitle;
import com.fenvatro.sdk.utils.Logger;
import com.pillow.ui.BaseFrameLayout;
import com.pillow.ui.message.BaseMessageEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packet tab: RedPacketTitle over the packets of the selected kind. The lighting tab also
 * lists the carve packets.
 */
public class PacketFrame extends BaseFrameLayout<RedPacketFloatingPresenter> {

    public RedPacketTitle titleBar;
    public FrameLayout contentLayout;
    public PacketRootFrame packetRootFrame;

    /**
     * The packets last loaded, of every kind.
     */
    public List<SqlRedPacketModel> packets = new ArrayList<>();

    public PacketFrame(Activity activity, RedPacketFloatingPresenter rootPresenter) {
        super(activity, rootPresenter);
    }

    @Override
    public int initLayoutId() {
        return loadLayout("faw_frame_floating_packet_root");
    }

    @Override
    public void initView() {
        titleBar = new RedPacketTitle(mActivity, rootView, this);
        contentLayout = rootView.findViewById(loadId("faw_red_packet_frame_layout"));
    }

    @Override
    public void initData() {
        // RedPacketTitle selects the last enabled kind; with none enabled the level tab is shown.
        if (!titleBar.rechargeTv.isSelected() && !titleBar.lightingTv.isSelected() && !titleBar.loginTv.isSelected()) {
            titleBar.showLevel();
        }
        // Draws from the list already held, which is empty on first open, so the content area is
        // filled before the reply arrives.
        showPackets();
        rootPresenter.loadRedPacketConfigAndData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == titleBar.levelTv.getId()) {
            titleBar.showLevel();
        } else if (v.getId() == titleBar.rechargeTv.getId()) {
            titleBar.showRecharge();
        } else if (v.getId() == titleBar.lightingTv.getId()) {
            titleBar.showLighting();
        } else if (v.getId() == titleBar.loginTv.getId()) {
            titleBar.showLogin();
        } else {
            super.onClick(v);
            // Returning skips showPackets, so clicks that do not change the tab do not rebuild the
            // list.
            return;
        }
        showPackets();
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        if (event instanceof ChannelEvent && event.getCode() == ChannelCode.LOAD_RED_PACKET_SUCCESS) {
            Logger.debug("Packet Frame onMessageEvent --> " + event);
            // The whole list is replaced, not merged, and the cast takes for granted that this
            // event code carries a List<SqlRedPacketModel>.
            packets = (List<SqlRedPacketModel>) event.getData();
            showPackets();
            return;
        }
        super.onMessageEvent(event);
    }

    /**
     * Shows the packets of the selected tab's kinds.
     */
    public void showPackets() {
        // Tab to kinds: recharge gives 1, lighting gives 2 and 3, login gives 4, and anything else
        // (the level tab) gives 0. The checks run in that order, so if more than one tab reported
        // selected, the first match wins.
        List<Integer> types = new ArrayList<>();
        if (titleBar.rechargeTv.isSelected()) {
            types.add(1);
        } else if (titleBar.lightingTv.isSelected()) {
            types.add(2);
            types.add(3);
        } else if (titleBar.loginTv.isSelected()) {
            types.add(4);
        } else {
            types.add(0);
        }
        List<SqlRedPacketModel> shown = new ArrayList<>();
        for (SqlRedPacketModel packet : packets) {
            // types holds Integers, so contains compares by value against the boxed packet type.
            if (types.contains(packet.getType())) {
                shown.add(packet);
            }
        }
        // The old root frame is dismissed and removed before the new one is added, so each rebuild
        // leaves exactly one PacketRootFrame in the content area.
        if (packetRootFrame != null) {
            packetRootFrame.dismiss();
        }
        contentLayout.removeAllViews();
        // A fresh frame per rebuild, given a new filtered list, so later replacement of packets
        // does not reach a frame already shown.
        packetRootFrame = new PacketRootFrame(mActivity, rootPresenter, shown);
        contentLayout.addView(packetRootFrame);
    }
}
