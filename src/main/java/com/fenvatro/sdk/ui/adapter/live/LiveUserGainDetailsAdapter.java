package com.fenvatro.sdk.ui.adapter.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvatro.sdk.models.packet.receive.ReceivePacketInfo;
import com.sdk.common.utils.ResourceHelper;

import java.util.List;

/**
 * The user's gains, page after page, with a footer tip; reaching the footer below a shown page
 * asks for more.
 */
public class LiveUserGainDetailsAdapter extends LiveAnchorGainDetailsAdapter {
    private static final int TYPE_FOOTER = 1;

    public final ILoadMoreCallback loadMoreCallback;

    private boolean hasMore = true;
    private String tip = "正在加载...";

    public interface ILoadMoreCallback {
        void loadMore();
    }

    public LiveUserGainDetailsAdapter(Activity activity, List<ReceivePacketInfo> list, ILoadMoreCallback loadMoreCallback) {
        super(activity, list);
        this.loadMoreCallback = loadMoreCallback;
    }

    /**
     * Sets the footer's tip and whether reaching the footer asks for the next page.
     */
    public void updateTipsStatus(boolean hasMore, String tip) {
        this.hasMore = hasMore;
        this.tip = tip;
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new Holder(LayoutInflater.from(mActivity).inflate(ResourceHelper.getLayoutId(mActivity, "faw_item_receive_packet_detail_footer"), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position < mList.size()) {
            super.onBindViewHolder(holder, position);
            return;
        }
        TextView tipText = holder.find("faw_tip_tv");
        tipText.setText(tip);
        // The first page is asked by the list's owner; the footer asks for the ones after it.
        if (hasMore && !mList.isEmpty()) {
            loadMoreCallback.loadMore();
        }
    }
}
