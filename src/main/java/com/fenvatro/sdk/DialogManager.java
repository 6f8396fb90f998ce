/*
 * Opens the SDK's dialogs, mostly over the activity that SdkManager.init stored, and keeps a
 * single loading dialog. Methods that take an Activity use it instead of the stored one. A
 * function grid item goes either to the sign-in service or to a WebPageDialog, which is built from
 * a layout name and a page loader. A live red packet claim posts to the backend and branches on
 * the reply.
 */
package com.fenvatro.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.models.packet.receive.ReceivePacketDetailsType;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorReward;
import com.fenvatro.sdk.models.sql.redPacket.SqlLiveRedPacketModel;
import com.fenvatro.sdk.models.ui.RedPacketFloatingFunctionModel;
import com.fenvatro.sdk.models.ui.phone.binding.PhoneBindingConfig;
import com.fenvatro.sdk.ui.anchor.condition.AnchorConditionDialog;
import com.fenvatro.sdk.ui.anchor.image.AnchorImageDialog;
import com.fenvatro.sdk.ui.anchor.recharge.AnchorRechargeDialog;
import com.fenvatro.sdk.ui.anchor.send.AnchorSendDialog;
import com.fenvatro.sdk.ui.anchor.type.AnchorTypeDialog;
import com.fenvatro.sdk.ui.floating.details.ReceivePacketDetailsDialog;
import com.fenvatro.sdk.ui.floating.rebates.ExclusiveRebatesDialog;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.LiveFrame;
import com.fenvatro.sdk.ui.floating.web.WebPageDialog;
import com.fenvatro.sdk.ui.widget.webview.AccountLogoutWebView;
import com.fenvatro.sdk.ui.widget.webview.FloatingWebView;
import com.fenvatro.sdk.ui.widget.webview.ServiceOnlineWebView;
import com.fenvatro.stubs.SignInService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Opens the SDK's dialogs over the host's activity, and the loading dialog that dismiss() closes.
 */
public final class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    /**
     * String.format fills in the page type, so the type "x" gives a URL that ends in type=x.
     */
    private static final String TURN_URL = "https://portal.example/sdk_turn_url.php?type=%s";

    /**
     * The one loading dialog held at a time; null when none is open.
     */
    private ProgressDialog loadingDialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    private Activity activity() {
        // Reads the activity from SdkManager, so these dialogs need SdkManager.init to have run
        // and open over whichever activity it last stored.
        return SdkManager.getInstance().activity;
    }

    /**
     * The anchor image, shown when the anchor config has loaded with data.
     */
    public void show(Activity activity) {
        new AnchorImageDialog(activity).show();
    }

    public void showRewardRecharge(Activity activity) {
        new AnchorRechargeDialog(activity).show();
    }

    public void showSendReward(AnchorConfig anchorConfig) {
        new AnchorSendDialog(activity(), anchorConfig).show();
    }

    public void showRewardTypeDialog(Activity activity, AnchorConfig config, AnchorReward reward) {
        new AnchorTypeDialog(activity, config, reward).show();
    }

    /**
     * The VIP exclusive rebates.
     */
    public void showPrivilege() {
        new ExclusiveRebatesDialog(activity()).show();
    }

    public void showReceivePacketDetails(String title, ReceivePacketDetailsType type) {
        new ReceivePacketDetailsDialog(activity(), title, type).show();
    }

    /**
     * Opens the page of a function grid item: its web page, or the sign-in service for the
     * password.
     */
    public void showFunctionPage(RedPacketFloatingFunctionModel model) {
        // Every web page loader below uses the page type; EditPass ignores it and passes only the
        // title.
        String type = model.getPageType();
        switch (model) {
            case EditPass:
                SignInService.showAction(activity(), model.getTitle());
                break;
            case CustomerServer:
                // Each loader casts the dialog's web view to the class its layout is expected to
                // inflate, so a layout name and its cast must change together.
                showWebPage("faw_dialog_services_online", model, web -> ((ServiceOnlineWebView) web).show(type));
                break;
            case UserLogout:
                showWebPage("faw_dialog_account_logout", model, web -> ((AccountLogoutWebView) web).show(type));
                break;
            case UserInfoManifest:
                showWebPage("faw_dialog_account_desc", model, web -> web.loadUrl(String.format(TURN_URL, type)));
                break;
            default:
                showWebPage("faw_dialog_floating_view_web", model, web -> ((FloatingWebView) web).show(type));
                break;
        }
    }

    private void showWebPage(String layoutName, RedPacketFloatingFunctionModel model, WebPageDialog.IPageLoader loader) {
        new WebPageDialog(activity(), layoutName, model.getTitle(), loader).show();
    }

    public void showTextDialog(String title, String text) {
        Activity activity = activity();
        // Posted to the UI thread so backend callbacks can call this; the positive button has no
        // listener and only closes the dialog.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton("知道了", null)
                .show());
    }

    public void showPhoneBinding(PhoneBindingConfig config) {
        SignInService.showAction(activity(), "绑定手机");
    }

    public void showSwitchAccount() {
        // Delegates to SdkManager, which signs in again and posts REFRESH_MINE_DATA on success.
        SdkManager.getInstance().switchAccount();
    }

    /**
     * Claims a live red packet; when its conditions are not met the condition dialog shows them.
     */
    public void showLiveRedPacketClaimDialog(RedPacketFloatingPresenter presenter, LiveFrame liveFrame, SqlLiveRedPacketModel packetModel) {
        // forUser reads the signed-in account's user name, so a sign-in must have succeeded before
        // a claim; the packet id is then added to that form.
        RequestParams params = RequestParams.forUser();
        params.put("id", String.valueOf(packetModel.getId()));
        ApiClient.getInstance().request("sdk.live.claimRedPacket", params, new ApiRequestCallbackRelay(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                JsonObject reply = new Gson().fromJson(data, JsonObject.class);
                // The boolean "received" in the JSON reply picks the branch. True toasts and
                // reloads the live packet data. False opens the condition dialog with the
                // "conditions" element serialised back to JSON text.
                if (reply.get("received").getAsBoolean()) {
                    liveFrame.toastMessage("领取成功");
                    presenter.loadLiveRedPacketData(liveFrame, false);
                } else {
                    Activity activity = activity();
                    activity.runOnUiThread(() -> new AnchorConditionDialog(activity, reply.get("conditions").toString()).show());
                }
            }

            @Override
            public void onFailed(String msg) {
                liveFrame.toastMessage(msg);
            }
        }));
    }

    public void showLiveRedPacketDetailDialog(RedPacketFloatingPresenter presenter, LiveFrame liveFrame, SqlLiveRedPacketModel packetModel) {
        // Opens no dialog itself; the presenter loads this packet's anchor gain detail.
        presenter.getAnchorGainDetail(liveFrame, packetModel);
    }

    public void showLoading(String message) {
        Activity activity = activity();
        activity.runOnUiThread(() -> {
            // Closes any dialog still open first, so a second showLoading replaces the first
            // instead of leaving it open with no reference to it.
            dismissLoading();
            loadingDialog = ProgressDialog.show(activity, null, message);
        });
    }

    /**
     * Closes the loading dialog that showLoading opened.
     */
    public void dismiss() {
        // Closing goes through runOnUiThread like opening, so loadingDialog is only read and
        // written on the UI thread.
        activity().runOnUiThread(this::dismissLoading);
    }

    private void dismissLoading() {
        // Checked for null and then cleared, so dismissing twice, or with nothing open, does
        // nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
