/*
 * Fills each live packet row from a SqlLiveRedPacketModel: the avatar through Glide, the anchor
 * name, the title, the amount in yuan and the remaining count. The status button takes its text
 * from STATUS_TEXT by status and is enabled only at status 0; taps on it and on the detail text go
 * to the callback.
 */
package com.fenvatro.sdk.ui.adapter.live;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvatro.sdk.models.sql.redPacket.SqlLiveRedPacketModel;
import com.fenvatro.sdk.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * The live red packets, each with its claim and detail actions.
 */
public class LivePacketAdapter extends BaseListAdapter<SqlLiveRedPacketModel> {
    /**
     * The status button's text by the packet's status (0 to claim, 1 claimed, 2 run out).
     */
    private static final String[] STATUS_TEXT = {"领取", "已领取", "已抢光"};

    /**
     * Owned by the list's host: click receives status button taps and showDetail receives detail
     * taps, each with the row's packet.
     */
    public final ILivePacketClickCallback callback;

    public interface ILivePacketClickCallback {
        void click(SqlLiveRedPacketModel packetModel);

        void showDetail(SqlLiveRedPacketModel packetModel);
    }

    public LivePacketAdapter(Activity activity, List<SqlLiveRedPacketModel> list, ILivePacketClickCallback callback) {
        super(activity, list);
        this.callback = callback;
    }

    @Override
    protected String itemLayout() {
        return "faw_item_live_red_packet";
    }

    @Override
    protected void bind(Holder holder, SqlLiveRedPacketModel item, int position) {
        ImageView avatar = holder.find("faw_anchor_avatar_img");
        Glide.with(mActivity).load(item.getAnchorAvatar()).into(avatar);
        TextView name = holder.find("faw_anchor_name_tv");
        name.setText(item.getAnchorName());
        TextView title = holder.find("faw_live_packet_title_tv");
        title.setText(item.getTitle());
        TextView amount = holder.find("faw_red_packet_amount_tv");
        amount.setText(item.getAmount() + "元");
        TextView remain = holder.find("faw_red_packet_remain_number_tv");
        remain.setText("剩余" + item.getRemainNumber() + "个");
        Button status = holder.find("faw_red_packet_status_btn");
        // A status outside 0 to 2 throws ArrayIndexOutOfBoundsException here during binding.
        status.setText(STATUS_TEXT[item.getStatus()]);
        status.setEnabled(item.getStatus() == 0);
        // The listener is set even on a disabled button, but a disabled view delivers no clicks,
        // so only claimable packets reach click.
        status.setOnClickListener(v -> callback.click(item));
        holder.find("faw_red_packet_detail_tv").setOnClickListener(v -> callback.showDetail(item));
    }
}
