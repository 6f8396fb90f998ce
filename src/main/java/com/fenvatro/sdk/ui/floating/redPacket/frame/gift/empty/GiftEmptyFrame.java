/*
 * Inflates the empty-state layout for the gift panel and fills its tip text view with a fixed
 * no-gifts message once the view is bound.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.gift.empty;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.pillow.ui.BaseFrameLayout;

@Deprecated
public class GiftEmptyFrame extends BaseFrameLayout<RedPacketFloatingPresenter> {

    public AppCompatTextView tipText;

    public GiftEmptyFrame(Activity activity, RedPacketFloatingPresenter rootPresenter) {
        super(activity, rootPresenter);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_frame_gift_empty");
    }

    @Override
    public final void initView() {
        tipText = rootView.findViewById(loadId("faw_gift_tip_tv"));
    }

    @Override
    public final void initData() {
        // tipText is set in initView, so this must run after it.
        tipText.setText("暂无礼包");
    }


}
