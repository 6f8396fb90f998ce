/*
 * Converts form-request results into IApiCallback calls. Failures carry info, successes carry msg,
 * and the RequestCode is dropped in both cases.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

/**
 * 结果转发
 */
public final class ApiResultForwarder implements IFormRequestCallback {
    public final IApiCallback callback;

    /**
     * The callback is never null-checked, so a non-null one must be supplied.
     */
    public ApiResultForwarder(IApiCallback callback) {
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
