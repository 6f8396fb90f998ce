/*
 * Declares the callbacks the presenter uses to drive the live red packet panel: refreshing WeChat
 * and Alipay binding state, showing anchor gain detail, showing the packet list, or showing an
 * empty-data tip.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.live;

import com.fenvatro.sdk.models.redPacket.live.gain.LiveAnchorGainDetailModel;
import com.fenvatro.sdk.models.sql.redPacket.SqlLiveRedPacketModel;
import com.pillow.ui.interfaeces.IBaseView;

import java.util.List;

public interface LiveContract {

    interface View extends IBaseView {
        // 刷新微信绑定数据
        void refreshWechatStatus();

        // 刷新支付宝绑定数据
        void refreshAlipayStatus();

        // 显示主播红包明细
        void showLiveAnchorDetail(LiveAnchorGainDetailModel model);

        // 显示主播红包列表
        void showLiveRedPacketList(List<SqlLiveRedPacketModel> list);

        // 显示空数据提示
        void showEmptyData(String tipInfo);
    }

}
