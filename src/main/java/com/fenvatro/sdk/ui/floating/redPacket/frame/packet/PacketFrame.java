package com.fenvatro.sdk.ui.floating.redPacket.frame.packet;

import android.app.Activity;

import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.pillow.ui.BaseFrameLayout;

/**
 * The red packet tab.
 */
public class PacketFrame extends BaseFrameLayout<RedPacketFloatingPresenter> {

    public PacketFrame(Activity activity, RedPacketFloatingPresenter rootPresenter) {
        super(activity, rootPresenter);
    }

    @Override
    public int initLayoutId() {
        return loadLayout("faw_frame_floating_packet_root");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
