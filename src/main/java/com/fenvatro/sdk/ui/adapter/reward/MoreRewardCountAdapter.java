/*
 * Labels each gear with its amount and count, so amount 10 with count 5 reads 10元 / 5个, and passes
 * a tapped gear to the callback.
 */
package com.fenvatro.sdk.ui.adapter.reward;

import android.app.Activity;

import com.fenvatro.sdk.models.redPacket.anchor.AnchorRewardGear;

import java.util.List;

/**
 * The gears of an anchor reward to pick from, with the selected one marked.
 */
public class MoreRewardCountAdapter extends RewardChoiceAdapter<AnchorRewardGear> {
    public final IRewardClickCallback callback;

    public interface IRewardClickCallback {
        void click(AnchorRewardGear reward);
    }

    public MoreRewardCountAdapter(Activity activity, List<AnchorRewardGear> list, IRewardClickCallback callback) {
        super(activity, list);
        this.callback = callback;
    }

    @Override
    protected String itemName(AnchorRewardGear item) {
        return item.getAmount() + "元 / " + item.getCount() + "个";
    }

    @Override
    protected void click(AnchorRewardGear item) {
        // The tap only reports the gear; the check mark moves only once the owner updates selected
        // in RewardChoiceAdapter.
        callback.click(item);
    }
}
