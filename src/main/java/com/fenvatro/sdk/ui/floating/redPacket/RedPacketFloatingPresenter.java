/*
 * Backs the red packet floating window. Each method either tells the view which child frame to
 * show, or calls one backend method through ApiClient and hands the parsed reply back. Frames are
 * passed in per call rather than held, so each reply reaches the frame that asked. The packet list
 * is instead broadcast as a ChannelEvent for PacketFrame to pick up, and gift loading also ends in
 * an event. Some callbacks post to the UI thread here, while others call the frame method directly
 * from the callback.
 */
package com.fenvatro.sdk.ui.floating.redPacket;

import android.app.Activity;

import com.fenvatro.sdk.ApiCallbackBridge;
import com.fenvatro.sdk.ApiCallbackForwarder;
import com.fenvatro.sdk.ApiClient;
import com.fenvatro.sdk.ApiFormCallbackForwarder;
import com.fenvatro.sdk.ApiReplyForwarder;
import com.fenvatro.sdk.ApiRequestCallbackRelay;
import com.fenvatro.sdk.ApiRequestForwarder;
import com.fenvatro.sdk.ApiResponseForwarder;
import com.fenvatro.sdk.ApiResultForwarder;
import com.fenvatro.sdk.DialogManager;
import com.fenvatro.sdk.GiftDataManager;
import com.fenvatro.sdk.PacketExchangeCallbackAdapter;
import com.fenvatro.sdk.RequestParams;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.interfaces.callback.IPacketExchangeCallback;
import com.fenvatro.sdk.models.account.UserAccount;
import com.fenvatro.sdk.models.account.VipInfo;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.packet.MineConfig;
import com.fenvatro.sdk.models.packet.WealInfo;
import com.fenvatro.sdk.models.packet.receive.ReceivePacketInfo;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.fenvatro.sdk.models.redPacket.live.gain.LiveAnchorGainDetailModel;
import com.fenvatro.sdk.models.sql.SqlGiftModel;
import com.fenvatro.sdk.models.sql.redPacket.SqlLiveRedPacketModel;
import com.fenvatro.sdk.models.sql.redPacket.SqlRedPacketModel;
import com.fenvatro.sdk.models.ui.RedPacketFloatingFunctionModel;
import com.fenvatro.sdk.ui.floating.redPacket.frame.exchange.PacketExchangeFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.LiveFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.gain.user.LiveGainUserDetailFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.mine.MineFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.packet.root.PacketRootFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.weal.WealFrame;
import com.fenvatro.sdk.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pillow.ui.BasePresenter;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Fetches the floating window's data from the backend and switches its child frames.
 */
public class RedPacketFloatingPresenter extends BasePresenter<RedPacketFloatingContract.View> implements RedPacketFloatingContract.Presenter {

    /**
     * One Gson instance serves every reply and the JSON passed to child views.
     */
    private final Gson mGson = new Gson();

    public RedPacketFloatingPresenter(Activity activity, RedPacketFloatingContract.View view) {
        super(activity, view);
    }

    /**
     * Builds the runtime type List<type> so Gson creates elements of that class rather than maps;
     * a JSON null body yields null, not an empty list.
     */
    private <T> List<T> parseList(String data, Class<T> type) {
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        return mGson.fromJson(data, listType);
    }

    @Override
    public void showMine() {
        // The first argument selects the child frame in the view, and the second is a string
        // argument for it, left empty when none is needed.
        mView.showChildView(0, "");
    }

    @Override
    public void showLive() {
        mView.showChildView(4, "");
    }

    @Override
    public void showLiveUserGainDetail() {
        mView.showChildView(5, "");
    }

    @Override
    public void showLiveAnchorGainDetail(LiveAnchorGainDetailModel gainDetailModel) {
        // The model travels as JSON text, so the receiving frame has to parse it back into
        // LiveAnchorGainDetailModel.
        mView.showChildView(6, mGson.toJson(gainDetailModel));
    }

    /**
     * Opens a function grid item: the gift frame, the weal tab for the coupon, or its page.
     */
    public void openFunction(RedPacketFloatingFunctionModel model) {
        // Only Gift and Coupon stay inside the floating window; every other function model is
        // handed to DialogManager.
        if (model == RedPacketFloatingFunctionModel.Gift) {
            mView.showChildView(2, "");
        } else if (model == RedPacketFloatingFunctionModel.Coupon) {
            mView.showChildView(3, "");
        } else {
            DialogManager.getInstance().showFunctionPage(model);
        }
    }

    @Override
    public void showPacketExchange(String directionName) {
        // The direction name is passed through unchanged as the child argument, and exchange later
        // sends it as the quota.
        mView.showChildView(7, directionName);
    }

    @Override
    public void loadMineVipInfo(MineFrame mineFrame) {
        ApiClient.getInstance().request("sdk.vip.info", RequestParams.forUser(), new ApiReplyForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                mineFrame.initVipLevel(mGson.fromJson(data, VipInfo.class));
            }

            @Override
            public void onFailed(String msg) {
                mineFrame.toastMessage(msg);
            }
        }));
    }

    @Override
    public void getMineInfo(MineFrame mineFrame) {
        // The signed-in account may have changed since the frame opened (switch account).
        UserAccount account = SdkManager.getInstance().userAccount;
        mineFrame.setUserName(account.getUserName());
        // When no mobile is bound, the first flag is true and a prompt text takes the place of the
        // number.
        mineFrame.setMobileInfo(!account.isBindMobile(), account.isBindMobile() ? account.getMobile() : "请点击绑定手机");
        ApiClient.getInstance().request("sdk.activity.mineInfo", RequestParams.forUser(), new ApiResultForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                JsonObject json = mGson.fromJson(data, JsonObject.class);
                // mineConfig is read unconditionally from the reply; exchangeConfig is optional
                // and reaches the frame as raw JSON text, or null when absent.
                MineConfig mineConfig = mGson.fromJson(json.get("mineConfig"), MineConfig.class);
                mineFrame.showExchangeConfigData(json.has("exchangeConfig") ? json.get("exchangeConfig").toString() : null);
                // Read from SdkManager at reply time rather than from the reply; when it is null,
                // the anchor part of the frame is not updated.
                AnchorConfig anchorConfig = SdkManager.getInstance().getAnchorConfig();
                // Only the config updates are posted to the UI thread, while
                // showExchangeConfigData above runs on the callback thread.
                mActivity.runOnUiThread(() -> {
                    mineFrame.updateMineConfig(mineConfig);
                    if (anchorConfig != null) {
                        mineFrame.updateAnchorConfig(anchorConfig);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                mineFrame.toastMessage(msg);
            }
        }));
    }

    @Override
    public void loadRedPacketConfigAndData() {
        // The list is not returned to a frame but broadcast; PacketFrame keeps it and filters it
        // by tab.
        ApiClient.getInstance().request("sdk.redPacket.list", RequestParams.forUser(), new ApiRequestCallbackRelay(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                List<SqlRedPacketModel> packets = parseList(data, SqlRedPacketModel.class);
                postMessage(new ChannelEvent(ChannelCode.LOAD_RED_PACKET_SUCCESS, packets));
            }

            @Override
            public void onFailed(String msg) {
                // No frame is passed in here, so a failure is reported on the window view.
                mView.toastMessage(msg);
            }
        }));
    }

    @Override
    public void receiveRedPacket(PacketRootFrame packetRootFrame, int adapterPosition, SqlRedPacketModel sqlRedPacketModel) {
        receive("sdk.redPacket.receive", packetRootFrame, adapterPosition, sqlRedPacketModel);
    }

    @Override
    public void receiveCarveRedPacket(PacketRootFrame packetRootFrame, int adapterPosition, SqlRedPacketModel sqlRedPacketModel) {
        receive("sdk.redPacket.receiveCarve", packetRootFrame, adapterPosition, sqlRedPacketModel);
    }

    /**
     * Shared by plain and carve receipt, which differ only in the backend method. On success the
     * model object is marked received in place, and then row adapterPosition is redrawn so it
     * shows the new status.
     */
    private void receive(String method, PacketRootFrame packetRootFrame, int adapterPosition, SqlRedPacketModel packet) {
        RequestParams params = RequestParams.forUser();
        // Both id and type are sent as decimal strings.
        params.put("id", String.valueOf(packet.getId()));
        params.put("type", String.valueOf(packet.getType()));
        ApiClient.getInstance().request(method, params, new ApiCallbackBridge(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                packet.setStatus(SqlRedPacketModel.STATUS_RECEIVED);
                packetRootFrame.toastMessage("领取成功");
                packetRootFrame.updateItem(adapterPosition);
            }

            @Override
            public void onFailed(String msg) {
                packetRootFrame.toastMessage(msg);
            }
        }));
    }

    @Override
    public void initWealData(WealFrame wealFrame) {
        ApiClient.getInstance().request("sdk.weal.info", RequestParams.forUser(), new ApiFormCallbackForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                wealFrame.showWealData(mGson.fromJson(data, WealInfo.class));
            }

            @Override
            public void onFailed(String msg) {
                wealFrame.toastMessage(msg);
            }
        }));
    }

    @Override
    public void applyCoupon(WealFrame wealFrame) {
        ApiClient.getInstance().request("sdk.weal.applyCoupon", RequestParams.forUser(), new ApiCallbackForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                wealFrame.toastMessage("申请成功");
                wealFrame.couponApplied();
            }

            @Override
            public void onFailed(String msg) {
                wealFrame.toastMessage(msg);
            }
        }));
    }

    @Override
    public void loadLiveRedPacketData(LiveFrame liveFrame, boolean isRefresh) {
        // Only a refresh shows the loading text, but both paths call hideLoading when the reply
        // arrives.
        if (isRefresh) {
            liveFrame.showLoading("正在加载...");
        }
        ApiClient.getInstance().request("sdk.live.redPacketList", RequestParams.forUser(), new ApiRequestForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                liveFrame.hideLoading();
                List<SqlLiveRedPacketModel> packets = parseList(data, SqlLiveRedPacketModel.class);
                // An empty list shows the empty state with a fixed text, and a failure reuses the
                // same state with the server message.
                if (packets.isEmpty()) {
                    mActivity.runOnUiThread(() -> liveFrame.showEmptyData("暂无主播红包"));
                } else {
                    liveFrame.showLiveRedPacketList(packets);
                }
            }

            @Override
            public void onFailed(String msg) {
                liveFrame.hideLoading();
                mActivity.runOnUiThread(() -> liveFrame.showEmptyData(msg));
            }
        }));
    }

    @Deprecated
    @Override
    public void getLiveRedPacketList(LiveFrame liveFrame) {
        // Delegates as a non-refresh load, so no loading text is shown.
        loadLiveRedPacketData(liveFrame, false);
    }

    @Override
    public void getAnchorGainDetail(LiveFrame liveFrame, SqlLiveRedPacketModel sqlRedPacketModel) {
        RequestParams params = RequestParams.forUser();
        params.put("id", String.valueOf(sqlRedPacketModel.getId()));
        ApiClient.getInstance().request("sdk.live.anchorGainDetail", params, new ApiResponseForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                liveFrame.showLiveAnchorDetail(mGson.fromJson(data, LiveAnchorGainDetailModel.class));
            }

            @Override
            public void onFailed(String msg) {
                liveFrame.toastMessage(msg);
            }
        }));
    }

    /**
     * The frame passes its page size as the second argument; pages start at 1.
     */
    @Override
    public void getLiveRedPacketGainDetail(LiveGainUserDetailFrame liveGainUserDetailFrame, int pageSize, int curPage) {
        RequestParams params = RequestParams.forUser();
        params.put("page", String.valueOf(curPage));
        params.put("size", String.valueOf(pageSize));
        ApiClient.getInstance().request("sdk.live.userGainDetail", params, new ApiResultForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Paging trace with pageSize 10: an empty page 1 shows the empty state; an empty
                // page 3 only ends paging; a page of 4 rows is shown and then ends paging; a page
                // of 10 is shown and leaves paging open.
                List<ReceivePacketInfo> page = parseList(data, ReceivePacketInfo.class);
                if (page.isEmpty()) {
                    if (curPage == 1) {
                        liveGainUserDetailFrame.showEmptyData();
                    } else {
                        liveGainUserDetailFrame.noMoreData();
                    }
                    // Returning early keeps an empty page away from showData.
                    return;
                }
                liveGainUserDetailFrame.showData(page);
                if (page.size() < pageSize) {
                    liveGainUserDetailFrame.noMoreData();
                }
            }

            @Override
            public void onFailed(String msg) {
                liveGainUserDetailFrame.toastMessage(msg);
            }
        }));
    }

    @Deprecated
    @Override
    public void loadGiftData(boolean isRefresh) {
        if (isRefresh) {
            // Unlike the frame loaders, this one shows loading and errors on the window view
            // itself.
            mView.showLoading("正在加载...");
        }
        ApiClient.getInstance().request("sdk.gift.list", RequestParams.forUser(), new ApiReplyForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                mView.hideLoading();
                List<SqlGiftModel> gifts = parseList(data, SqlGiftModel.class);
                // The gifts are stored in GiftDataManager before the event is posted, so whoever
                // handles the event can read them there; the event itself carries only the code.
                GiftDataManager.getInstance().setLocalGiftList(gifts);
                postMessage(new ChannelEvent(gifts.isEmpty() ? ChannelCode.GIFT_EMPTY_FRAME : ChannelCode.GIFT_DATA_FRAME));
            }

            @Override
            public void onFailed(String msg) {
                mView.hideLoading();
                mView.toastMessage(msg);
            }
        }));
    }

    /**
     * The exchange frame passes the selected quota as directionName.
     */
    @Override
    public void exchange(PacketExchangeFrame packetExchangeFrame, Activity activity, int rewardType, String directionName) {
        // This presenter dismisses the loading dialog only in onShowMessage; on success or failure
        // the exchange frame is simply told the outcome.
        DialogManager.getInstance().showLoading("正在兑换...");
        RequestParams params = RequestParams.forUser();
        params.put("rewardType", String.valueOf(rewardType));
        params.put("quota", directionName);
        ApiClient.getInstance().request("sdk.redPacket.exchange", params, new PacketExchangeCallbackAdapter(new IPacketExchangeCallback() {
            @Override
            public void onSuccess(String data) {
                packetExchangeFrame.exchangeSuccess();
            }

            @Override
            public void onFailed(String msg) {
                packetExchangeFrame.exchangeFailed(msg);
            }

            // Called when the exchange condition is not met: on the UI thread of the activity
            // passed in, the loading dialog is replaced by a text dialog showing the server
            // message.
            @Override
            public void onShowMessage(String msg) {
                Logger.debug("未达到兑换条件 : " + msg);
                activity.runOnUiThread(() -> {
                    DialogManager.getInstance().dismiss();
                    DialogManager.getInstance().showTextDialog("温馨提示", msg);
                });
            }
        }));
    }
}
