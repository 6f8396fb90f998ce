/*
 * Drives the exclusive-rebates page: loadData fetches the VIP red-envelope list for the signed-in
 * account and passes it to the view, and receivePacket claims one envelope and updates only that
 * item. Both methods follow the same shape. Each shows a loading message, builds fresh request
 * params on the shared ApiClient singleton with the current user name, and fires the named API
 * call. In each callback the loading message is hidden before the outcome is reported to the view.
 */
package com.fenvatro.sdk.ui.floating.rebates;

import android.app.Activity;

import com.fenvatro.sdk.ApiRequestForwarder;
import com.fenvatro.sdk.ApiResponseForwarder;
import com.fenvatro.sdk.RequestParams;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.ApiClient;
import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.models.packet.VipPacketModel;
import com.fenvatro.sdk.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pillow.ui.BasePresenter;

import java.util.List;

import org.json.JSONObject;

public class ExclusiveRebatesPresenter extends BasePresenter<ExclusiveRebatesContract.View> implements ExclusiveRebatesContract.Presenter {

    public ExclusiveRebatesPresenter(Activity activity, ExclusiveRebatesContract.View view) {
        super(activity, view);
    }

    @Override
    public void loadData() {

        mView.showLoading("正在加载数据...");

        ApiClient client = ApiClient.getInstance();
        String userName = SdkManager.getInstance().userAccount.getUserName();

        // A fresh RequestParams replaces whatever an earlier call left on the shared client, so
        // keys from a previous request are not carried over.
        client.params = RequestParams.create(client);
        client.params.put("username", userName);
        client.request("sdk.vip.redEnvelopeList",
                client.params,
                new ApiRequestForwarder(new IApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        mView.hideLoading();
                        Logger.debug("Data : " + data);

                        // An empty body counts as no envelopes rather than as an error, and JSON
                        // parsing is skipped.
                        if (data.isEmpty()) {
                            mView.showEmptyData();
                            return;
                        }

                        try {
                            JSONObject json = new JSONObject(data);

                            // The list is read as a JSON array string under the "pay" key. If that
                            // key is missing, optString returns an empty string and Gson turns it
                            // into null. The exception from the isEmpty check below then lands in
                            // the catch, which shows the empty state.
                            List<VipPacketModel> infoList = new Gson().fromJson(json.optString("pay"), new TypeToken<List<VipPacketModel>>() {
                            }.getType());

                            if (infoList.isEmpty()) {
                                mView.showEmptyData();
                                return;
                            }

                            mView.showData(infoList);

                        } catch (Exception e) {
                            // Any parse failure is logged and shown to the user with the exception
                            // text, and the page falls back to the empty state.
                            Logger.error(e);
                            mView.toastMessage("读取数据失败 , " + e);
                            mView.showEmptyData();
                        }

                    }

                    @Override
                    public void onFailed(String msg) {
                        mView.hideLoading();
                        mView.toastMessage(msg);
                        mView.showEmptyData();
                    }
                }));
    }

    @Override
    public void receivePacket(VipPacketModel packet) {

        mView.showLoading("正在领取,请稍候...");

        ApiClient client = ApiClient.getInstance();
        String userName = SdkManager.getInstance().userAccount.getUserName();
        // id and rewardType are sent as decimal strings, so an envelope with id 12 and reward type
        // 2 sends "12" and "2".
        int redPacketId = packet.getId();
        int rewardType = packet.getRewardType();

        client.params = RequestParams.create(client);
        client.params.put("username", userName);
        client.params.put("id", String.valueOf(redPacketId));
        client.params.put("rewardType", String.valueOf(rewardType));
        client.request("sdk.vip.getRedEnvelopeReward",
                client.params,
                new ApiResponseForwarder(new IApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        mView.hideLoading();
                        mView.toastMessage("领取成功");

                        // Marking the passed-in model as received (1) and handing it to
                        // refreshData updates the view without a second list request.
                        packet.setReceived(1);
                        mView.refreshData(packet);
                    }

                    @Override
                    public void onFailed(String msg) {
                        // On failure only the message is shown, and the packet's received flag
                        // stays unchanged.
                        mView.hideLoading();
                        mView.toastMessage(msg);
                    }
                }));
    }
}
