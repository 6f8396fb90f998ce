package com.fenvatro.sdk.ui.adapter.reward;

import android.app.Activity;

import com.fenvatro.sdk.models.redPacket.anchor.AnchorRewardGear;
import com.fenvatro.sdk.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * The gears of an anchor reward to pick from, with the selected one marked.
 */
public class MoreRewardCountAdapter extends BaseListAdapter<AnchorRewardGear> {
    public final IRewardClickCallback callback;

    public interface IRewardClickCallback {
        void click(AnchorRewardGear reward);
    }

    public MoreRewardCountAdapter(Activity activity, List<AnchorRewardGear> list, IRewardClickCallback callback) {
        super(activity, list);
        this.callback = callback;
    }

    public void setSelectRewardType(AnchorRewardGear reward) {
    }

    @Override
    protected String itemLayout() {
        return "faw_item_reward_count";
    }

    @Override
    protected void bind(Holder holder, AnchorRewardGear item, int position) {
    }
}
