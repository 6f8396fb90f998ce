/*
 * Fits the generic binding row to WeChat: it supplies the id prefix and display name, and reads
 * bound state, nickname and avatar from the SDK's bind info afresh on each call.
 */
package com.fenvatro.sdk.ui.widget.binding;

import android.app.Activity;
import android.view.View;

import com.fenvatro.sdk.SdkManager;

/**
 * The WeChat binding row.
 */
public class WeChatBindingLayout extends BindingLayout {

    public WeChatBindingLayout(Activity activity, View root, View.OnClickListener listener) {
        super(activity, root, listener, "wechat", "微信");
    }

    /**
     * These public methods only forward to the base class's protected ones under WeChat-specific
     * names.
     */
    public boolean isAlreadyBindWechat() {
        return isBound();
    }

    public void refreshWechatBindInfo() {
        refreshBindInfo();
    }

    public void refreshWechatBindStatus() {
        refreshBindStatus();
    }

    @Override
    protected boolean isBound() {
        return SdkManager.getInstance().getBindInfo().isWechatBound();
    }

    @Override
    protected String getNickname() {
        return SdkManager.getInstance().getBindInfo().getWechatNickname();
    }

    @Override
    protected String getAvatar() {
        return SdkManager.getInstance().getBindInfo().getWechatAvatar();
    }
}
