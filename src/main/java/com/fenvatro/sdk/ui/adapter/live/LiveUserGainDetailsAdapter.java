package com.fenvatro.sdk.ui.adapter.live;

import android.app.Activity;

import com.fenvatro.sdk.models.packet.receive.ReceivePacketInfo;
import com.fenvatro.sdk.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * The user's gains, page after page, with a footer tip; reaching the footer asks for more.
 */
public class LiveUserGainDetailsAdapter extends BaseListAdapter<ReceivePacketInfo> {
    public final ILoadMoreCallback loadMoreCallback;

    public interface ILoadMoreCallback {
        void loadMore();
    }

    public LiveUserGainDetailsAdapter(Activity activity, List<ReceivePacketInfo> list, ILoadMoreCallback loadMoreCallback) {
        super(activity, list);
        this.loadMoreCallback = loadMoreCallback;
    }

    public void updateTipsStatus(boolean hasMore, String tip) {
    }

    @Override
    protected String itemLayout() {
        return "faw_item_receive_packet_detail_content";
    }

    @Override
    protected void bind(Holder holder, ReceivePacketInfo item, int position) {
    }
}
