package com.fenvatro.sdk.interfaces.callback;

/**
 * The outcome of a red packet exchange; a target not yet reached is a message to show, not a
 * failure.
 */
public interface IPacketExchangeCallback extends IApiCallback {

    void onShowMessage(String msg);
}
