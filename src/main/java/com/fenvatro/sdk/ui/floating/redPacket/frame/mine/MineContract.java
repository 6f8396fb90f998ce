/*
 * View contract for the mine page of the floating red-packet window. The presenter uses it to push
 * the VIP level, account name, phone-binding state, WeChat and Alipay refreshes, exchange
 * configuration, anchor configuration and page configuration.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.mine;

import com.fenvatro.sdk.models.account.VipInfo;
import com.fenvatro.sdk.models.packet.MineConfig;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.pillow.ui.interfaeces.IBaseView;

public interface MineContract {

    interface View extends IBaseView {

        void initVipLevel(VipInfo vipInfo);

        void setUserName(String userName);

        void setMobileInfo(boolean enable, String buttonText);

        void refreshWechatStatus();

        void refreshAlipayStatus();

        void showExchangeConfigData(String exchangeConfig);

        void updateAnchorConfig(AnchorConfig anchorConfig);

        void updateMineConfig(MineConfig mineConfig);

    }

}
