/*
 * Binds each claim record's title, time and amount into one detail row, adding the yuan sign to
 * the amount string as it is given. LiveUserGainDetailsAdapter builds on this binding and adds a
 * footer.
 */
package com.fenvatro.sdk.ui.adapter.live;

import android.app.Activity;
import android.widget.TextView;

import com.fenvatro.sdk.models.packet.receive.ReceivePacketInfo;
import com.fenvatro.sdk.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * Who claimed what of an anchor's red packet: a title, the time and the amount per row.
 */
public class LiveAnchorGainDetailsAdapter extends BaseListAdapter<ReceivePacketInfo> {

    public LiveAnchorGainDetailsAdapter(Activity activity, List<ReceivePacketInfo> list) {
        super(activity, list);
    }

    @Override
    protected String itemLayout() {
        return "faw_item_receive_packet_detail_content";
    }

    @Override
    protected void bind(Holder holder, ReceivePacketInfo item, int position) {
        TextView title = holder.find("faw_title_tv");
        title.setText(item.getTitle());
        TextView time = holder.find("faw_time_tv");
        time.setText(item.getTime());
        TextView amount = holder.find("faw_amount_tv");
        // The amount is joined to the sign without formatting, so a null amount shows as null元.
        amount.setText(item.getAmount() + "元");
    }
}
