/*
 * Relays form-request results to an IApiCallback. onFailed hands over the info text and onSuccess
 * hands over the msg text, so the request code never reaches the wrapped callback.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

/**
 * 数据回调转发
 */
public final class ApiCallbackForwarder implements IFormRequestCallback {
    public final IApiCallback callback;

    /**
     * The callback must not be null, because neither method checks it.
     */
    public ApiCallbackForwarder(IApiCallback apiCallback) {
        this.callback = apiCallback;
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
