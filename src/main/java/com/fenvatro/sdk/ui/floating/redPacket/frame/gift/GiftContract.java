/*
 * Declares the view callbacks for the gift panel: show the gift list or an empty state.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.gift;

import com.pillow.ui.interfaeces.IBaseView;

@Deprecated
public interface GiftContract {

    interface View extends IBaseView{

        // 显示礼包列表
        void showGift();

        // 显示界面为空
        void showEmptyFrame();

    }

}
