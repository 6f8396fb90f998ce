/*
 * Holds the SDK's shared state in one singleton and drives sign-in and data loading. init stores
 * the host activity, its application context and the app config. login checks that init ran, then
 * wraps the caller's callback so the account is parsed and stored before the caller hears of
 * success. refreshData needs a signed-in account and sends two independent backend requests,
 * storing their results in fields and posting channel events. The timed red packet float is
 * started from here, and the countdown listener clears its config when the float closes.
 */
package com.fenvatro.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.models.AppConfig;
import com.fenvatro.sdk.models.InitData;
import com.fenvatro.sdk.models.account.BindInfo;
import com.fenvatro.sdk.models.account.RoleInfo;
import com.fenvatro.sdk.models.account.UserAccount;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.extraData.FawUserExtraData;
import com.fenvatro.sdk.models.packet.RedPacketConfig;
import com.fenvatro.sdk.models.packet.timed.TimedPacketConfigModel;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.fenvatro.sdk.utils.Logger;
import com.fenvatro.stubs.SignInService;
import com.google.gson.Gson;
import com.pillow.ui.message.MessageManager;
import com.sdk.pay.PayManager;
import com.sdk.pay.models.OrderInfo;

/**
 * The SDK's start and its shared state: the host initialises it with its activity and app config,
 * signs in, and refreshData loads the signed-in user's activity data from the backend.
 */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private final Gson gson = new Gson();

    /**
     * Set by init and read by DialogManager and by the toasts here for every dialog and UI thread
     * post.
     */
    public Activity activity;
    /**
     * The application context, used for work that outlives a single activity, such as the
     * countdown listener's cached animation flag.
     */
    public Context context;
    public AppConfig appConfig;
    /**
     * Null until a sign-in succeeds, and refreshData skips loading while it is null; a failed
     * sign-in keeps the previous account.
     */
    public UserAccount userAccount;
    /**
     * The role data the host hands in once a role has entered the game.
     */
    public FawUserExtraData extraData;
    public InitData initData;
    public RoleInfo roleInfo;
    /**
     * Non-null while a timed packet float is alive; refreshData sets it and
     * TimedPacketDurationCountdownListener clears it once the float is dismissed.
     */
    public TimedPacketConfigModel timedPacketConfig;

    /**
     * These start as empty objects, so their getters return non-null values before any data loads;
     * a reply that lacks them keeps the current value.
     */
    private BindInfo bindInfo = new BindInfo();
    private RedPacketConfig redPacketConfig = new RedPacketConfig();
    /**
     * Null until the anchorConfig request succeeds, so getAnchorConfig may return null.
     */
    private AnchorConfig anchorConfig;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, AppConfig appConfig) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.appConfig = appConfig;
        Logger.debug("SdkManager init , appId : " + appConfig.getAppId());
    }

    public void ensureInitialized() {
        if (appConfig == null) {
            throw new IllegalStateException("SdkManager.init has not run");
        }
    }

    /**
     * Signs in through the sign-in service; the callback gets the account's JSON.
     */
    public void login(IApiCallback callback) {
        ensureInitialized();
        // The sign-in service gets the backend URL, and signedIn stores the account before the
        // caller's callback runs.
        SignInService.login(appConfig.getBackendUrl(), new ApiReplyForwarder(signedIn(callback)));
    }

    /**
     * Switches to another account through the sign-in service; the mine data then reloads.
     */
    public void switchAccount() {
        SignInService.switchAccount(activity, appConfig.getBackendUrl(), new ApiReplyForwarder(signedIn(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                toast("已切换账号 " + userAccount.getUserName());
                MessageManager.getInstance().postMessage(new ChannelEvent(ChannelCode.REFRESH_MINE_DATA));
            }

            @Override
            public void onFailed(String msg) {
                toast(msg);
            }
        })));
    }

    private IApiCallback signedIn(IApiCallback callback) {
        return new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Gson parses the account JSON, so its keys must match UserAccount's field names,
                // such as userName.
                userAccount = gson.fromJson(data, UserAccount.class);
                Logger.debug("登录成功 : " + userAccount.getUserName());
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        };
    }

    /**
     * Loads the activity data and the anchor config of the signed-in user and posts
     * LOAD_ACTIVITIES_CONFIG_SUCCESS and LoadAnchorConfigSuccess as each arrives.
     */
    public void refreshData() {
        if (userAccount == null) {
            Logger.debug("未登录，不加载活动数据");
            return;
        }
        ApiClient client = ApiClient.getInstance();
        client.request("sdk.activity.init", RequestParams.forUser(), new ApiResultForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                InitData init = gson.fromJson(data, InitData.class);
                if (init.getBindInfo() != null) {
                    bindInfo = init.getBindInfo();
                }
                if (init.getRedPacketConfig() != null) {
                    redPacketConfig = init.getRedPacketConfig();
                }
                // Unlike the two fields above, the role is replaced even when the reply has none,
                // so it becomes null until a role enters the game.
                roleInfo = init.getRoleInfo();
                TimedPacketConfigModel timed = init.getTimedPacket();
                activity.runOnUiThread(() -> {
                    // A held config stays until its float closes and clears it, so a refresh that
                    // brings it again makes no second float.
                    if (timed != null && timedPacketConfig == null) {
                        timedPacketConfig = timed;
                        new TimedPacketView(activity, timed).start();
                    }
                });
                // initData and the event may be set before the posted runnable starts the float,
                // because the float waits its turn on the UI thread.
                initData = init;
                MessageManager.getInstance().postMessage(new ChannelEvent(ChannelCode.LOAD_ACTIVITIES_CONFIG_SUCCESS));
            }

            @Override
            public void onFailed(String msg) {
                Logger.debug("加载活动数据失败 : " + msg);
            }
        }));

        // Sent without waiting for the first request, so the two replies and their events can
        // arrive in either order.
        client.request("sdk.activity.anchorConfig", RequestParams.forUser(), new ApiFormCallbackForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                anchorConfig = gson.fromJson(data, AnchorConfig.class);
                MessageManager.getInstance().postMessage(new ChannelEvent(ChannelCode.LoadAnchorConfigSuccess));
            }

            @Override
            public void onFailed(String msg) {
                Logger.debug("加载主播配置失败 : " + msg);
            }
        }));
    }

    /**
     * Pays an order through the payment library and shows the outcome.
     */
    public void pay(OrderInfo orderInfo) {
        PayManager.pay(activity, orderInfo, new PayManager.PayCallback() {
            @Override
            public void onPaid(OrderInfo order) {
                toast("支付成功");
                MessageManager.getInstance().postMessage(new ChannelEvent(ChannelCode.REFRESH_MINE_DATA));
            }

            @Override
            public void onUnpaid(OrderInfo order, String reason) {
                toast(reason);
            }
        });
    }

    private void toast(String message) {
        // Posted to the UI thread, so payment and sign-in callbacks can call it from any thread.
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    public RedPacketConfig getRedPacketConfig() {
        return redPacketConfig;
    }

    public AnchorConfig getAnchorConfig() {
        return anchorConfig;
    }
}
