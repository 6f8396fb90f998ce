/*
 * Passes form-request outcomes to an IApiCallback. On failure only info is sent on, and on success
 * only msg is sent on, so requestCode is discarded.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

/**
 * 回复转发
 */
public final class ApiReplyForwarder implements IFormRequestCallback {
    public final IApiCallback callback;

    /**
     * The callback is called without a null check, so it must be non-null.
     */
    public ApiReplyForwarder(IApiCallback apiCallback) {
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
