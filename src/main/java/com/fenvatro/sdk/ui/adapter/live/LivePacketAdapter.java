package com.fenvatro.sdk.ui.adapter.live;

import android.app.Activity;

import com.fenvatro.sdk.models.sql.redPacket.SqlLiveRedPacketModel;
import com.fenvatro.sdk.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * The live red packets, each with its claim and detail actions.
 */
public class LivePacketAdapter extends BaseListAdapter<SqlLiveRedPacketModel> {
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
    }
}
