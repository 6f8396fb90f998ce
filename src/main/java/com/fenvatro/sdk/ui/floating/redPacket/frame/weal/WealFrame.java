package com.fenvatro.sdk.ui.floating.redPacket.frame.weal;

import android.app.Activity;

import com.fenvatro.sdk.models.packet.WealInfo;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.pillow.ui.BaseFrameLayout;

/**
 * The weal tab.
 */
public class WealFrame extends BaseFrameLayout<RedPacketFloatingPresenter> {

    public WealFrame(Activity activity, RedPacketFloatingPresenter rootPresenter) {
        super(activity, rootPresenter);
    }

    @Override
    public int initLayoutId() {
        return loadLayout("faw_frame_floating_weal");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    public void showWealData(WealInfo wealInfo) {
    }

    public void couponApplied() {
    }
}
