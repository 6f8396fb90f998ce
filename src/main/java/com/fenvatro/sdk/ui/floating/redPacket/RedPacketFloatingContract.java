/*
 * Declares the contract between the floating red-packet dialog and its presenter. The View side
 * has a single navigation entry, showChildView, which swaps the visible child page. The Presenter
 * side exposes page switches and data operations, and several of them take the frame they concern
 * as a parameter, such as MineFrame, LiveFrame or WealFrame. This ties each of those calls to one
 * child page.
 */
package com.fenvatro.sdk.ui.floating.redPacket;

import android.app.Activity;

import com.fenvatro.sdk.models.redPacket.live.gain.LiveAnchorGainDetailModel;
import com.fenvatro.sdk.models.sql.redPacket.SqlLiveRedPacketModel;
import com.fenvatro.sdk.models.sql.redPacket.SqlRedPacketModel;
import com.fenvatro.sdk.ui.floating.redPacket.frame.exchange.PacketExchangeFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.LiveFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.gain.user.LiveGainUserDetailFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.mine.MineFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.packet.root.PacketRootFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.weal.WealFrame;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

public interface RedPacketFloatingContract {
    interface View extends IBaseView {

        /**
         * In RedPacketFloatingDialog, indexes 0 to 3 match the four tabs and 4 to 7 open the live,
         * gain-detail and exchange pages. data is read only for index 6, where it is parsed as
         * JSON into a LiveAnchorGainDetailModel, and for index 7, where it is handed to
         * PacketExchangeFrame.
         */
        void showChildView(int index,String data);
    }

    interface Presenter extends IBasePresenter {

        void showLive();

        void showPacketExchange(String directionName);

        void showLiveAnchorGainDetail(LiveAnchorGainDetailModel gainDetailModel);

        void showLiveUserGainDetail();

        /**
         * curPage selects which page of gain details to fetch, pageSize how many records a page
         * holds.
         */
        void getLiveRedPacketGainDetail(LiveGainUserDetailFrame liveGainUserDetailFrame, int pageSize, int curPage);

        void loadGiftData(boolean isRefresh);

        void loadLiveRedPacketData(LiveFrame liveFrame, boolean isRefresh);

        void receiveCarveRedPacket(PacketRootFrame packetRootFrame, int adapterPosition, SqlRedPacketModel sqlRedPacketModel);

        void receiveRedPacket(PacketRootFrame packetRootFrame, int adapterPosition, SqlRedPacketModel sqlRedPacketModel);

        void applyCoupon(WealFrame wealFrame);

        void loadMineVipInfo(MineFrame mineFrame);

        void getMineInfo(MineFrame mineFrame);

        void getAnchorGainDetail(LiveFrame liveFrame, SqlLiveRedPacketModel sqlRedPacketModel);

        @Deprecated
        void getLiveRedPacketList(LiveFrame liveFrame);

        void exchange(PacketExchangeFrame packetExchangeFrame, Activity activity, int rewardType, String directionName);

        void showMine();

        void loadRedPacketConfigAndData();

        void initWealData(WealFrame wealFrame);
    }
}
