/*
 * Serves both the gear and the type choice lists. It inflates one choice layout, takes each label
 * from itemName, sets the checked or unchecked drawable by comparing the item to selected, and
 * routes taps to click.
 */
package com.fenvatro.sdk.ui.adapter.reward;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatro.sdk.ui.adapter.BaseListAdapter;
import com.sdk.common.utils.ResourceHelper;

import java.util.List;

/**
 * A list of anchor reward choices, each a name and a mark that shows the selected one; a tap
 * hands the item to click.
 */
public abstract class RewardChoiceAdapter<T> extends BaseListAdapter<T> {
    /**
     * Compared by reference, so the mark shows only when selected is the very object in the list,
     * not an equal copy of it.
     */
    public T selected;

    protected RewardChoiceAdapter(Activity activity, List<T> list) {
        super(activity, list);
    }

    /**
     * Only stores the choice; rows redraw their mark the next time they are bound, for example
     * after a notify call.
     */
    public void setSelectRewardType(T reward) {
        selected = reward;
    }

    @Override
    protected String itemLayout() {
        return "faw_item_reward_choice";
    }

    protected abstract String itemName(T item);

    protected abstract void click(T item);

    @Override
    protected void bind(Holder holder, T item, int position) {
        AppCompatTextView nameText = holder.find("faw_reward_name_tv");
        AppCompatImageView selectImage = holder.find("faw_select_img");
        nameText.setText(itemName(item));
        selectImage.setImageResource(ResourceHelper.getDrawableId(mActivity, item == selected ? "faw_anchor_send_checked" : "faw_anchor_send_unchecked"));
        holder.itemView.setOnClickListener(v -> click(item));
    }
}
