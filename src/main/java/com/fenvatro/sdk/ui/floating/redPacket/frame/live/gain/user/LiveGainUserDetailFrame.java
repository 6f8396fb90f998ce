/*
 * Shows the current user's red-packet gain records as a paged list in the floating window.
 * initData hides both the list and the empty layout, sets up a vertical RecyclerView with a spacer
 * divider, and requests page 1 from the presenter. The adapter's load-more callback advances
 * currentPage and requests the next page. The presenter answers through showData, showEmptyData or
 * noMoreData, and each of these posts its view work with runOnUiThread. Every page is appended to
 * the single detailList that the adapter renders. Back returns to the live screen.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.live.gain.user;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.packet.receive.ReceivePacketInfo;
import com.fenvatro.sdk.ui.adapter.live.LiveUserGainDetailsAdapter;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.fenvatro.sdk.utils.Logger;
import com.pillow.ui.BaseFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveGainUserDetailFrame extends BaseFrameLayout<RedPacketFloatingPresenter> implements LiveGainUserDetailContract.View {

    public LinearLayoutCompat backLayout;

    public RecyclerView detailRecycler;

    public LinearLayoutCompat emptyDataLayout;

    /**
     * 适配器
     */
    public LiveUserGainDetailsAdapter detailAdapter;

    /**
     * Each request asks for 10 records.
     */
    public final int pageSize;
    /**
     * One-based page number. It starts at 1 and only ever increases by one on each load-more.
     */
    public int currentPage;

    /**
     * The same instance is handed to the adapter, so appending here and then notifying refreshes
     * the rows. Assigning a new list would leave the adapter showing the old one.
     */
    public ArrayList<ReceivePacketInfo> detailList;

    public LiveGainUserDetailFrame(Activity activity, RedPacketFloatingPresenter rootPresenter) {
        super(activity, rootPresenter);
        SdkManager.getInstance().ensureInitialized();
        pageSize = 10;
        currentPage = 1;
    }

    @Override
    public final void initData() {
        //默认不显示数据区域与空数据区域
        detailRecycler.setVisibility(View.GONE);
        emptyDataLayout.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        detailRecycler.setHasFixedSize(false);
        detailRecycler.setLayoutManager(linearLayoutManager);
        detailList = new ArrayList<>();
        // The callback increments the page before requesting it. After the first load currentPage
        // is 1, so the first trigger requests page 2, the next requests page 3, and so on.
        detailAdapter = new LiveUserGainDetailsAdapter(mActivity, detailList, () -> {
            currentPage += 1;
            Logger.debug("Load More Page : " + currentPage + " , Number : " + pageSize);
            rootPresenter.getLiveRedPacketGainDetail(this, pageSize, currentPage);
        });
        detailRecycler.setAdapter(detailAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        // Adds a transparent divider between rows, drawn from the named drawable resource.
        divider.setDrawable(mActivity.getResources().getDrawable(loadDrawable("faw_divider_transparent_w1_h10")));
        detailRecycler.addItemDecoration(divider);
        // The first request is made only after the adapter is attached, so the results have a list
        // to land in.
        rootPresenter.getLiveRedPacketGainDetail(this, pageSize, currentPage);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_frame_live_gain_user_detail");
    }

    @Override
    public final void initView() {
        backLayout = rootView.findViewById(loadId("faw_back_layout"));
        detailRecycler = rootView.findViewById(loadId("faw_data_rv"));
        emptyDataLayout = rootView.findViewById(loadId("faw_empty_data_layout"));

        backLayout.setOnClickListener(this);
    }

    @Override
    public void noMoreData() {
        mActivity.runOnUiThread(() -> {
            // Passes the end-of-list text to the adapter's tip footer. The existing rows stay as
            // they are.
            detailAdapter.updateTipsStatus(false, "已经拉到最底啦~");
            detailAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View v) {
        if (null != backLayout && v.getId() == backLayout.getId()) {
            rootPresenter.showLive();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void showData(List<ReceivePacketInfo> gainDetailData) {
        mActivity.runOnUiThread(() -> {
            detailRecycler.setVisibility(View.VISIBLE);
            emptyDataLayout.setVisibility(View.GONE);
            // Appends rather than replaces, so rows from earlier pages remain above the new ones.
            detailList.addAll(gainDetailData);
            detailAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void showEmptyData() {
        mActivity.runOnUiThread(() -> {
            detailRecycler.setVisibility(View.GONE);
            // Only visibility changes here; any rows already loaded stay in detailList.
            emptyDataLayout.setVisibility(View.VISIBLE);
        });
    }

}
