package com.fenvatro.sdk.interfaces.callback;

/**
 * The outcome of a backend API call: the reply's data on success, the text for the user on
 * failure.
 */
public interface IApiCallback {

    void onSuccess(String data);

    void onFailed(String msg);
}
