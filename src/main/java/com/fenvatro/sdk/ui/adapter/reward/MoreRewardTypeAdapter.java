/*
 * Labels each anchor reward by its name and passes a tapped reward to the callback; the selected
 * mark comes from RewardChoiceAdapter.
 */
package com.fenvatro.sdk.ui.adapter.reward;

import android.app.Activity;

import com.fenvatro.sdk.models.redPacket.anchor.AnchorReward;

import java.util.List;

/**
 * The anchor reward types to pick from, with the selected one marked.
 */
public class MoreRewardTypeAdapter extends RewardChoiceAdapter<AnchorReward> {
    public final IRewardTypeClickCallback callback;

    public interface IRewardTypeClickCallback {
        void click(AnchorReward reward);
    }

    public MoreRewardTypeAdapter(Activity activity, List<AnchorReward> list, IRewardTypeClickCallback callback) {
        super(activity, list);
        this.callback = callback;
    }

    @Override
    protected String itemName(AnchorReward item) {
        return item.getName();
    }

    @Override
    protected void click(AnchorReward item) {
        // Selection does not change here; the owner calls setSelectRewardType and refreshes the
        // list to move the mark.
        callback.click(item);
    }
}
