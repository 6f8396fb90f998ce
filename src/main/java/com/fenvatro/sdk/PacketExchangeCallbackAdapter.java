/*
 * Adapts form-request results to an IPacketExchangeCallback. Failures are split into a user-facing
 * message or a plain error, and successes forward msg. Both methods do nothing when the wrapped
 * callback is null.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.interfaces.callback.IPacketExchangeCallback;
import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

import java.util.Locale;

/**
 * 请求回调适配器
 */
public final class PacketExchangeCallbackAdapter implements IFormRequestCallback {
    public final IPacketExchangeCallback callback;

    public PacketExchangeCallbackAdapter(IPacketExchangeCallback packetExchangeCallback) {
        this.callback = packetExchangeCallback;
    }

    @Override
    public final void onFailed(RequestCode requestCode, String info, String msg) {
        if (callback != null) {
            // The prefix test ignores case, but the replace below matches only the exact text
            // "NotReachTarget:", so "NotReachTarget:Slot full" is shown as "Slot full".
            if (info.toLowerCase(Locale.ROOT).startsWith("notreachtarget")) {
                String errorMsg = info.replace("NotReachTarget:", "");
                callback.onShowMessage(errorMsg);
            } else callback.onFailed(info);
        }
    }

    @Override
    public final void onSuccess(RequestCode requestCode, String info, String msg) {
        if (callback != null) {
            callback.onSuccess(msg);
        }
    }
}
