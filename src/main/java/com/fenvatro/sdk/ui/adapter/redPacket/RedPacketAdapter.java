/*
 * Binds each SqlRedPacketModel into a packet row: the amount prefixed with ￥, the title, the
 * condition text, and a status button labelled from STATUS_TEXTS and enabled only at status 1. A
 * tap reports the row's current position and its packet, so the owner can update that row.
 */
package com.fenvatro.sdk.ui.adapter.redPacket;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatro.sdk.models.sql.redPacket.SqlRedPacketModel;
import com.fenvatro.sdk.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * Red packets with their amount, condition and a receive button that only a packet to receive
 * enables.
 */
public class RedPacketAdapter extends BaseListAdapter<SqlRedPacketModel> {
    /**
     * Indexed by status: 0 not reached, 1 to receive, 2 received; any other status throws during
     * binding.
     */
    private static final String[] STATUS_TEXTS = {"未达成", "领取", "已领取"};

    public final IReceiveCallback callback;

    public interface IReceiveCallback {
        void receive(int position, SqlRedPacketModel packet);
    }

    public RedPacketAdapter(Activity activity, List<SqlRedPacketModel> list, IReceiveCallback callback) {
        super(activity, list);
        this.callback = callback;
    }

    @Override
    protected String itemLayout() {
        return "faw_item_red_packet";
    }

    @Override
    protected void bind(Holder holder, SqlRedPacketModel item, int position) {
        ((TextView) holder.find("faw_money_tv")).setText("￥" + item.getAmount());
        ((TextView) holder.find("faw_packet_title_tv")).setText(item.getTitle());
        ((TextView) holder.find("faw_red_packet_desc_tv")).setText(item.getCondition());
        Button statusButton = holder.find("faw_red_packet_status_btn");
        statusButton.setText(STATUS_TEXTS[item.getStatus()]);
        statusButton.setEnabled(item.getStatus() == 1);
        // getAdapterPosition is read when the tap happens, not when the row was bound, so it stays
        // correct if rows have moved; it can be RecyclerView.NO_POSITION while the row is being
        // removed.
        statusButton.setOnClickListener(v -> callback.receive(holder.getAdapterPosition(), item));
    }
}
