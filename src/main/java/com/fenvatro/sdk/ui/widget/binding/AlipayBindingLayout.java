/*
 * Fits the generic binding row to Alipay: it supplies the id prefix and display name, and reads
 * bound state, nickname and avatar from the SDK's bind info afresh on each call.
 */
package com.fenvatro.sdk.ui.widget.binding;

import android.app.Activity;
import android.view.View;

import com.fenvatro.sdk.SdkManager;

/**
 * The Alipay binding row.
 */
public class AlipayBindingLayout extends BindingLayout {

    public AlipayBindingLayout(Activity activity, View root, View.OnClickListener listener) {
        super(activity, root, listener, "alipay", "支付宝");
    }

    /**
     * These public methods only forward to the base class's protected ones under Alipay-specific
     * names.
     */
    public boolean isAlreadyBindAlipay() {
        return isBound();
    }

    public void refreshAlipayBindInfo() {
        refreshBindInfo();
    }

    public void refreshAlipayBindStatus() {
        refreshBindStatus();
    }

    @Override
    protected boolean isBound() {
        return SdkManager.getInstance().getBindInfo().isAlipayBound();
    }

    @Override
    protected String getNickname() {
        return SdkManager.getInstance().getBindInfo().getAlipayNickname();
    }

    @Override
    protected String getAvatar() {
        return SdkManager.getInstance().getBindInfo().getAlipayAvatar();
    }
}
