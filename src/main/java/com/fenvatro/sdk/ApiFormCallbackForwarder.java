/*
 * Turns form-request callbacks into IApiCallback calls. A failure forwards info and a success
 * forwards msg, and neither forwards the RequestCode, so callers cannot tell requests apart
 * through it.
 */
package com.fenvatro.sdk;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.pillow.request.interfaces.IFormRequestCallback;
import com.pillow.request.models.RequestCode;

/**
 * 通用回调转发
 */
public final class ApiFormCallbackForwarder implements IFormRequestCallback {
    public final IApiCallback callback;

    /**
     * A non-null callback is required, because neither method checks for null.
     */
    public ApiFormCallbackForwarder(IApiCallback callback) {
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
