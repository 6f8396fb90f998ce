/*
 * Contract for the reward-sending screen. The view switches which reward frame is shown and opens
 * the reward type chooser. The presenter sends a reward, opens the count chooser for a list of
 * gears and stores the selected time.
 */
package com.fenvatro.sdk.ui.anchor.send;

import android.app.Activity;

import com.fenvatro.sdk.models.redPacket.anchor.AnchorReward;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorRewardGear;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

import java.util.List;

public interface AnchorSendContract {

    interface View extends IBaseView {

        void showChildView(int index);

        void showMoreType();

    }

    interface Presenter extends IBasePresenter {

        void sendReward(Activity activity, String num, AnchorReward reward, AnchorRewardGear gear, boolean firstPay);

        void showMoreCount(List<AnchorRewardGear> rewardGears);

        void showMoreType();

        void updateSelectTime(int selectTime);
    }
}
