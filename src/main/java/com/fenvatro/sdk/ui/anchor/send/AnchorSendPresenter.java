/*
 * Presenter for the reward-sending screen. It keeps the selected time, opens the count dialog,
 * relays showMoreType to the view and sends rewards through ApiClient. sendReward shows a loading
 * state, fills the shared client's params and calls sdk.activity.sendRewardV2. Either callback
 * hides the loading, then shows a toast and calls onDetached on the activity's UI thread.
 */
package com.fenvatro.sdk.ui.anchor.send;

import android.app.Activity;

import com.fenvatro.sdk.ApiCallbackForwarder;
import com.fenvatro.sdk.ApiClient;
import com.fenvatro.sdk.RequestParams;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorReward;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorRewardGear;
import com.fenvatro.sdk.ui.anchor.count.AnchorCountDialog;
import com.fenvatro.sdk.utils.Logger;
import com.pillow.ui.BasePresenter;

import java.util.List;

public class AnchorSendPresenter extends BasePresenter<AnchorSendContract.View> implements AnchorSendContract.Presenter {

    /**
     * Sent as the ttl parameter; it stays 0 until updateSelectTime is called.
     */
    public int selectedTime = 0;

    public AnchorSendPresenter(Activity activity, AnchorSendContract.View view) {
        super(activity, view);
    }

    @Override
    public void updateSelectTime(int selectedTime) {
        this.selectedTime = selectedTime;
        Logger.debug("更新红包倒计时 : " + this.selectedTime);
    }

    @Override
    public void showMoreCount(List<AnchorRewardGear> rewardGears) {
        // Each call builds and shows a new AnchorCountDialog on the UI thread.
        mActivity.runOnUiThread(() -> new AnchorCountDialog(mActivity, rewardGears).show());
    }

    @Override
    public void showMoreType() {
        mView.showMoreType();
    }

    @Override
    public void sendReward(Activity activity, String num, AnchorReward reward, AnchorRewardGear gear, boolean isOnlyFirstTime) {
        mView.showLoading("正在发放");
        ApiClient client = ApiClient.getInstance();
        String userName = SdkManager.getInstance().userAccount.getUserName();
        // The time is read once here, so a later updateSelectTime does not change a request
        // already being built.
        String selectTime = String.valueOf(this.selectedTime);
        IApiCallback callback = new IApiCallback() {
            @Override
            public void onFailed(String message) {
                mView.hideLoading();
                activity.runOnUiThread(() -> {
                    mView.toastMessage(message);
                    onDetached();
                });
            }

            @Override
            public void onSuccess(String data) {
                mView.hideLoading();
                activity.runOnUiThread(() -> {
                    // On success, a REFRESH_MINE_DATA event is posted before the toast and before
                    // detaching.
                    postMessage(new ChannelEvent(ChannelCode.REFRESH_MINE_DATA));
                    mView.toastMessage("发放成功");
                    onDetached();
                });
            }
        };
        // The params are created fresh and stored on the singleton client, and the request reads
        // them back from there.
        client.params = RequestParams.create(client);
        client.params.put("username", userName);
        client.params.put("num", num);
        client.params.put("ttl", selectTime);
        client.params.put("liverRewardType", String.valueOf(reward.getType()));
        // gearId is sent only when a gear was chosen; money, levelLimit, title and playType below
        // always go as empty strings.
        if (gear != null) {
            client.params.put("gearId", String.valueOf(gear.getId()));
        }
        client.params.put("money", "");
        client.params.put("levelLimit", "");
        client.params.put("title", "");
        client.params.put("playType", "");
        // Restrict the reward to first-time payers if requested
        if (isOnlyFirstTime) {
            client.params.put("firstPayLimit", "1");
        } else {
            client.params.put("firstPayLimit", "0");
        }
        client.request("sdk.activity.sendRewardV2", client.params, new ApiCallbackForwarder(callback));
    }
}
