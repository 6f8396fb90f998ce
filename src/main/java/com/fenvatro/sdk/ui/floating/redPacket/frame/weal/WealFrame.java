/*
 * Shows the weal tab's title, content and coupon amount, and lets the user apply for the coupon.
 * initData disables the apply button and asks the presenter for the data. showWealData fills the
 * views from a WealInfo and enables the button only when the coupon is not yet applied. A click on
 * the button hands the apply to the presenter, and couponApplied relabels and disables the button.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.weal;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatro.sdk.models.packet.WealInfo;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.pillow.ui.BaseFrameLayout;

/**
 * The weal tab: its content and the coupon the user applies for once.
 */
public class WealFrame extends BaseFrameLayout<RedPacketFloatingPresenter> {

    public AppCompatTextView titleText;
    public AppCompatTextView contentText;
    public AppCompatTextView couponAmountText;
    public AppCompatButton applyButton;

    public WealFrame(Activity activity, RedPacketFloatingPresenter rootPresenter) {
        super(activity, rootPresenter);
    }

    @Override
    public int initLayoutId() {
        return loadLayout("faw_frame_floating_weal");
    }

    @Override
    public void initView() {
        titleText = rootView.findViewById(loadId("faw_title_tv"));
        contentText = rootView.findViewById(loadId("faw_content_tv"));
        couponAmountText = rootView.findViewById(loadId("faw_money_tv"));
        applyButton = rootView.findViewById(loadId("faw_submit_btn"));
        applyButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Stays disabled until showWealData has data, so a click cannot apply before the coupon
        // state is known.
        applyButton.setEnabled(false);
        rootPresenter.initWealData(this);
    }

    @Override
    public void onClick(View v) {
        // Only the apply button is handled here; every other click goes to the base frame's
        // handler.
        if (v.getId() == applyButton.getId()) {
            rootPresenter.applyCoupon(this);
            return;
        }
        super.onClick(v);
    }

    public void showWealData(WealInfo wealInfo) {
        // View updates are posted to the UI thread, so both showWealData and couponApplied can be
        // called from any thread.
        mActivity.runOnUiThread(() -> {
            titleText.setText(wealInfo.getTitle());
            contentText.setText(wealInfo.getContent());
            couponAmountText.setText("￥" + wealInfo.getCouponAmount() + "代金券");
            // An already applied coupon takes the same path as a fresh apply, leaving the button
            // relabelled and disabled.
            if (wealInfo.isCouponApplied()) {
                couponApplied();
            } else {
                applyButton.setEnabled(true);
            }
        });
    }

    /**
     * Relabels and disables the button; only a later showWealData with an unapplied coupon enables
     * it again.
     */
    public void couponApplied() {
        mActivity.runOnUiThread(() -> {
            applyButton.setText("已申请");
            applyButton.setEnabled(false);
        });
    }
}
