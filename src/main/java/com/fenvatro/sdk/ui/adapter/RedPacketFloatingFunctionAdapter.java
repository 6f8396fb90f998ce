/*
 * Renders each function grid entry from its enum constant. The title goes to the text view, the
 * icon name is resolved to a drawable id and loaded with Glide, and a tap hands the constant to
 * the presenter's openFunction.
 */
package com.fenvatro.sdk.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvatro.sdk.models.ui.RedPacketFloatingFunctionModel;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.sdk.common.utils.ResourceHelper;

import java.util.List;

/**
 * The mine tab's function grid: an icon and a name per item; a tap opens the item.
 */
public class RedPacketFloatingFunctionAdapter extends BaseListAdapter<RedPacketFloatingFunctionModel> {
    /**
     * Receives every item tap; the adapter does nothing else when an item is tapped.
     */
    public final RedPacketFloatingPresenter presenter;

    public RedPacketFloatingFunctionAdapter(Activity activity, List<RedPacketFloatingFunctionModel> list, RedPacketFloatingPresenter presenter) {
        super(activity, list);
        this.presenter = presenter;
    }

    @Override
    protected String itemLayout() {
        return "faw_item_function_normal";
    }

    @Override
    protected void bind(Holder holder, RedPacketFloatingFunctionModel item, int position) {
        TextView name = holder.find("faw_function_tv");
        ImageView icon = holder.find("faw_function_img");
        name.setText(item.getTitle());
        // Glide loads by resource id here, so the icon name must match a drawable in the app's
        // resources.
        Glide.with(mActivity).load(ResourceHelper.getDrawableId(mActivity, item.getIcon())).into(icon);
        holder.itemView.setOnClickListener(v -> presenter.openFunction(item));
    }
}
