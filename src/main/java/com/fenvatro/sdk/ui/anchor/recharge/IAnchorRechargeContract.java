/*
 * Pairs a recharge view that adds nothing to IBaseView with a presenter that recharges a whole
 * amount.
 */
package com.fenvatro.sdk.ui.anchor.recharge;

import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

public interface IAnchorRechargeContract {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

        void recharge(int amount);
    }
}
