/*
 * Adapts form-request results to an IApiCallback. Failures pass only the info argument and
 * successes pass only the msg argument, while the request code is ignored by both methods.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

/**
 * 数据回调桥接
 */
public final class ApiCallbackBridge implements IFormRequestCallback {
    public final IApiCallback callback;

    /**
     * The callback must be non-null, since neither method checks it before calling.
     */
    public ApiCallbackBridge(IApiCallback apiCallback) {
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
