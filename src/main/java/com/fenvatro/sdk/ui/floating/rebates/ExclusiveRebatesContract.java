package com.fenvatro.sdk.ui.floating.rebates;

import com.fenvatro.sdk.models.packet.VipPacketModel;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

import java.util.List;

/**
 * Contract for the VIP exclusive rebates list: the presenter loads the packets and receives one;
 * the view shows the list, the empty state, or one packet redrawn.
 */
public interface ExclusiveRebatesContract {

    interface View extends IBaseView {

        void showData(List<VipPacketModel> packets);

        void showEmptyData();

        void refreshData(VipPacketModel packet);
    }

    interface Presenter extends IBasePresenter {

        void loadData();

        void receivePacket(VipPacketModel packet);
    }
}
