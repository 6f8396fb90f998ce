/*
 * Bridges the form-request callback interface to IApiCallback. onFailed delivers the info string,
 * onSuccess delivers the msg string, and the request code plays no part in either path.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

/**
 * 请求转发
 */
public final class ApiRequestCallbackRelay implements IFormRequestCallback {
    public final IApiCallback callback;

    /**
     * Neither method checks the callback for null, so passing null is not allowed.
     */
    public ApiRequestCallbackRelay(IApiCallback callback) {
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
