/*
 * Maps form-request results onto an IApiCallback. onFailed sends the info value and onSuccess
 * sends the msg value, and neither method reads the request code.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

/**
 * 响应转发
 */
public final class ApiResponseForwarder implements IFormRequestCallback {
    public final IApiCallback callback;

    /**
     * Supply a non-null callback, since neither method checks it.
     */
    public ApiResponseForwarder(IApiCallback callback) {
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
