/*
 * Contract between the eligibility dialog and its presenter: the presenter gets the raw JSON, and
 * the view gets one visibility call and one pass-or-fail call per rule row.
 */
package com.fenvatro.sdk.ui.anchor.condition;

import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

public interface IAnchorConditionContract {
    interface View extends IBaseView {
        void initConditionVisibility(boolean roleLevel, boolean recharge, boolean vip, boolean day);

        void initRoleLevel(boolean success, String msg);

        void initRechargeAmount(boolean success, String msg);

        void initVip(boolean success, String msg);

        void initDay(boolean success, String msg);
    }

    interface Presenter extends IBasePresenter {
        void initData(String conditionJson);
    }
}
