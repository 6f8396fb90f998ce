/*
 * Declares the callbacks a red packet exchange view gets when an exchange succeeds or fails.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.exchange;

import com.pillow.ui.interfaeces.IBaseView;

public interface IPacketExchangeContract {

    interface View extends IBaseView {

        void exchangeSuccess();

        void exchangeFailed(String message);
    }
}
