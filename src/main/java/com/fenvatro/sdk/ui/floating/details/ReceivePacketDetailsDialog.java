/*
 * Shows a paged list of received red packets of one ReceivePacketDetailsType below the title bar.
 * initData sets up the list and requests page 1, and the adapter's load-more callback asks for
 * currentPage + 1. Each reply is appended to detailList, which the adapter reads directly. A page
 * shorter than PAGE_SIZE switches the adapter's footer to its end tip, and the empty layout
 * replaces the list whenever detailList is still empty after a reply.
 */
package com.fenvatro.sdk.ui.floating.details;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.ApiClient;
import com.fenvatro.sdk.ApiResultForwarder;
import com.fenvatro.sdk.RequestParams;
import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.models.packet.receive.ReceivePacketDetailsType;
import com.fenvatro.sdk.models.packet.receive.ReceivePacketInfo;
import com.fenvatro.sdk.ui.adapter.live.LiveUserGainDetailsAdapter;
import com.fenvatro.sdk.ui.floating.TitledDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The received red packets of one kind, page after page from the backend.
 */
public class ReceivePacketDetailsDialog extends TitledDialog {
    /**
     * Rows asked for per page; a reply with fewer rows is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;

    public final ReceivePacketDetailsType type;

    public RecyclerView detailRecycler;
    public LinearLayoutCompat emptyDataLayout;
    public LiveUserGainDetailsAdapter detailAdapter;
    /**
     * Shared with the adapter and only appended to, so pages pile up in arrival order.
     */
    public final List<ReceivePacketInfo> detailList = new ArrayList<>();
    /**
     * Set when a request is sent, not when it succeeds, so load-more always asks for one past the
     * last requested page.
     */
    public int currentPage = 1;

    public ReceivePacketDetailsDialog(Activity activity, String title, ReceivePacketDetailsType type) {
        super(activity, title);
        this.type = type;
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_dialog_details_receive_packet");
    }

    @Override
    public final void initView() {
        initTitleBar();
        detailRecycler = rootView.findViewById(loadId("faw_data_rv"));
        emptyDataLayout = rootView.findViewById(loadId("faw_empty_data_layout"));
    }

    @Override
    public final void initData() {
        // Hidden until the first reply decides between the list and the empty tip.
        emptyDataLayout.setVisibility(View.GONE);
        detailRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        detailAdapter = new LiveUserGainDetailsAdapter(mActivity, detailList, () -> loadPage(currentPage + 1));
        detailRecycler.setAdapter(detailAdapter);
        loadPage(1);
    }

    private void loadPage(int page) {
        currentPage = page;
        RequestParams params = RequestParams.forUser();
        // The enum constant's name is what the backend receives as the type.
        params.put("type", type.name());
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));
        ApiClient.getInstance().request("sdk.redPacket.receiveDetails", params, new ApiResultForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                List<ReceivePacketInfo> rows = new Gson().fromJson(data, new TypeToken<List<ReceivePacketInfo>>() {
                }.getType());
                // Parsing runs on the callback thread; the list and view changes are posted to the
                // UI thread because the adapter reads detailList.
                mActivity.runOnUiThread(() -> {
                    detailList.addAll(rows);
                    // With PAGE_SIZE 10, a reply of 7 rows shows the end tip; a full 10 keeps
                    // load-more active, and an empty next page then shows the tip.
                    if (rows.size() < PAGE_SIZE) {
                        detailAdapter.updateTipsStatus(false, "已经拉到最底啦~");
                    }
                    emptyDataLayout.setVisibility(detailList.isEmpty() ? View.VISIBLE : View.GONE);
                    detailRecycler.setVisibility(detailList.isEmpty() ? View.GONE : View.VISIBLE);
                    detailAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onFailed(String msg) {
                toastMessage(msg);
            }
        }));
    }
}
