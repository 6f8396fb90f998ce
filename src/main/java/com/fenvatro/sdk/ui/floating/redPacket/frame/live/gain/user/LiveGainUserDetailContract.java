/*
 * View contract for the paged user gain list: the presenter delivers a page of records, reports
 * that there are none, or signals the end of the list.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.live.gain.user;

import com.fenvatro.sdk.models.packet.receive.ReceivePacketInfo;
import com.pillow.ui.interfaeces.IBaseView;

import java.util.List;

public interface LiveGainUserDetailContract {

    interface View extends IBaseView {

        void showData(List<ReceivePacketInfo> gainDetailData);

        void showEmptyData();

        void noMoreData();

    }

}
