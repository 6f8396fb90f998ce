/*
 * Forwards request results to an IApiCallback. The failure path keeps info, the success path keeps
 * msg, and the RequestCode argument is never read by either method.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

/**
 * 请求回调转发
 */
public final class ApiRequestForwarder implements IFormRequestCallback {
    public final IApiCallback callback;

    /**
     * The callback must be non-null, since both methods call it unchecked.
     */
    public ApiRequestForwarder(IApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(RequestCode requestCode, String info, String msg) {
        callback.onFailed(info);
    }

    @Override
    public final void onSuccess(RequestCode requestCode, String info, String msg) {
        callback.onSuccess(msg);
    }
}
