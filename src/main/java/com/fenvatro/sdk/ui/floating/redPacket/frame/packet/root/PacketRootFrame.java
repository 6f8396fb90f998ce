package com.fenvatro.sdk.ui.floating.redPacket.frame.packet.root;

import android.app.Activity;

import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.pillow.ui.BaseFrameLayout;

/**
 * The red packets of one type.
 */
public class PacketRootFrame extends BaseFrameLayout<RedPacketFloatingPresenter> {

    public PacketRootFrame(Activity activity, RedPacketFloatingPresenter rootPresenter) {
        super(activity, rootPresenter);
    }

    @Override
    public int initLayoutId() {
        return loadLayout("faw_frame_packet_list");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * Redraws the packet at this position after it was received.
     */
    public void updateItem(int position) {
    }
}
