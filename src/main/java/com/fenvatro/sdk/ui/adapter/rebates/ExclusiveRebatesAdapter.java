/*
 * Binds each VipPacketModel's title and yuan amount, then sets the button from received. Exactly 1
 * shows 已领取 and disables the button; any other value shows 领取 and enables it. A tap passes the
 * packet to the callback.
 */
package com.fenvatro.sdk.ui.adapter.rebates;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatro.sdk.models.packet.VipPacketModel;
import com.fenvatro.sdk.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * The VIP exclusive rebate packets, each with its receive button; a received one shows so and
 * cannot be received again.
 */
public class ExclusiveRebatesAdapter extends BaseListAdapter<VipPacketModel> {
    public final IReceiveCallback callback;

    public interface IReceiveCallback {
        void receive(VipPacketModel packet);
    }

    public ExclusiveRebatesAdapter(Activity activity, List<VipPacketModel> list, IReceiveCallback callback) {
        super(activity, list);
        this.callback = callback;
    }

    @Override
    protected String itemLayout() {
        return "faw_item_exclusive_rebates";
    }

    @Override
    protected void bind(Holder holder, VipPacketModel item, int position) {
        AppCompatTextView titleText = holder.find("faw_reward_title_tv");
        AppCompatTextView amountText = holder.find("faw_red_packet_amount_tv");
        AppCompatButton receiveButton = holder.find("faw_receive_btn");
        titleText.setText(item.getTitle());
        amountText.setText(item.getAmount() + "元");
        boolean received = item.getReceived() == 1;
        receiveButton.setText(received ? "已领取" : "领取");
        receiveButton.setEnabled(!received);
        // The callback gets the very model held in the list, so setting received to 1 on it and
        // notifying the adapter redraws the row as taken.
        receiveButton.setOnClickListener(v -> callback.receive(item));
    }
}
