/*
 * Builds the eligibility dialog's four rows from the condition JSON. initData scans the array once
 * and notes, for each known type, whether it appeared, whether it passed and its threshold text.
 * It then calls the view for visibility first and for each row after. Rows whose type never
 * appears stay hidden but still get the failed state and a message with # left in.
 */
package com.fenvatro.sdk.ui.anchor.condition;

import android.app.Activity;

import com.fenvatro.sdk.utils.Logger;
import com.pillow.ui.BasePresenter;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnchorConditionPresenter extends BasePresenter<IAnchorConditionContract.View> implements IAnchorConditionContract.Presenter {
    public AnchorConditionPresenter(Activity activity, IAnchorConditionContract.View view) {
        super(activity, view);
    }

    @Override
    public void initData(String conditionJson) {
        boolean roleLevelVisibility = false;
        boolean rechargeAmountVisibility = false;
        boolean vipVisibility = false;
        boolean dayVisibility = false;

        boolean roleLevel = false;
        String roleLevelMsg = "角色要求：角色等级最低要求#级";
        boolean recharge = false;
        String rechargeMsg = "充值要求：该游戏最低充值要求#元";
        boolean vip = false;
        String vipMsg = "VIP要求：角色VIP等级最低要求VIP#";
        boolean day = false;
        String dayMsg = "天数要求：需要在创角#天数内";

        try {
            JSONArray array = new JSONArray(conditionJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Logger.debug("Child Json : " + object);
                // A missing state means 0, so only 1 passes; a missing conditionVal puts an empty
                // string in place of #.
                int state = object.optInt("state",0);
                String conditionVal = object.optString("conditionVal","");
                // Example: {"type":"pay","state":1,"conditionVal":"6"} shows the recharge row as
                // passed with 6 in the message. Entries without a known type are skipped.
                if (object.has("type")) {
                    String type = object.optString("type","");
                    if (type.equals("level")) {
                        roleLevel = state == 1;
                        roleLevelVisibility = true;
                        // A repeated type takes the later pass flag but keeps the first value in
                        // its text, since # is already replaced.
                        roleLevelMsg = roleLevelMsg.replace("#", conditionVal);
                    }
                    if (type.equals("pay")) {
                        recharge = state == 1;
                        rechargeAmountVisibility = true;
                        rechargeMsg = rechargeMsg.replace("#", conditionVal);
                    }
                    if (type.equals("vipLevel")) {
                        vip = state == 1;
                        vipVisibility = true;
                        vipMsg = vipMsg.replace("#", conditionVal);
                    }
                    if (type.equals("roleDay")) {
                        day = state == 1;
                        dayVisibility = true;
                        dayMsg = dayMsg.replace("#", conditionVal);
                    }
                }
            }

        } catch (Exception e) {
            // Rows set by elements before a parse failure keep their values, and the view is
            // updated either way.
            Logger.error(e);
        }

        mView.initConditionVisibility(roleLevelVisibility, rechargeAmountVisibility, vipVisibility,dayVisibility);
        mView.initRoleLevel(roleLevel, roleLevelMsg);
        mView.initRechargeAmount(recharge, rechargeMsg);
        mView.initVip(vip, vipMsg);
        mView.initDay(day, dayMsg);
    }
}
