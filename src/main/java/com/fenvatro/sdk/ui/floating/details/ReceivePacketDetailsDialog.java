package com.fenvatro.sdk.ui.floating.details;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.ApiClient;
import com.fenvatro.sdk.ApiResultForwarder;
import com.fenvatro.sdk.RequestParams;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.interfaces.callback.IApiCallback;
import com.fenvatro.sdk.models.packet.receive.ReceivePacketDetailsType;
import com.fenvatro.sdk.models.packet.receive.ReceivePacketInfo;
import com.fenvatro.sdk.ui.adapter.live.LiveUserGainDetailsAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pillow.ui.BaseDialog;
import com.pillow.ui.BasePresenter;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The received red packets of one kind, page after page from the backend.
 */
public class ReceivePacketDetailsDialog extends BaseDialog implements IBaseView {
    private static final int PAGE_SIZE = 10;

    public final String title;
    public final ReceivePacketDetailsType type;

    public AppCompatTextView titleText;
    public AppCompatImageView closeImage;
    public RecyclerView detailRecycler;
    public LinearLayoutCompat emptyDataLayout;
    public LiveUserGainDetailsAdapter detailAdapter;
    public final List<ReceivePacketInfo> detailList = new ArrayList<>();
    public int currentPage = 1;

    public ReceivePacketDetailsDialog(Activity activity, String title, ReceivePacketDetailsType type) {
        super(activity);
        this.title = title;
        this.type = type;
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_dialog_details_receive_packet");
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new BasePresenter<IBaseView>(mActivity, this) {
        };
    }

    @Override
    public final void initView() {
        titleText = rootView.findViewById(loadId("faw_title_tv"));
        closeImage = rootView.findViewById(loadId("faw_close_img"));
        detailRecycler = rootView.findViewById(loadId("faw_data_rv"));
        emptyDataLayout = rootView.findViewById(loadId("faw_empty_data_layout"));
        closeImage.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        titleText.setText(title);
        emptyDataLayout.setVisibility(View.GONE);
        detailRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        detailAdapter = new LiveUserGainDetailsAdapter(mActivity, detailList, () -> loadPage(currentPage + 1));
        detailRecycler.setAdapter(detailAdapter);
        loadPage(1);
    }

    @Override
    public final int initDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == closeImage.getId()) {
            mPresenter.onDetached();
        } else {
            super.onClick(view);
        }
    }

    private void loadPage(int page) {
        currentPage = page;
        RequestParams params = RequestParams.create(ApiClient.getInstance());
        params.put("username", SdkManager.getInstance().userAccount.getUserName());
        params.put("type", type.name());
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(PAGE_SIZE));
        ApiClient.getInstance().request("sdk.redPacket.receiveDetails", params, new ApiResultForwarder(new IApiCallback() {
            @Override
            public void onSuccess(String data) {
                List<ReceivePacketInfo> rows = new Gson().fromJson(data, new TypeToken<List<ReceivePacketInfo>>() {
                }.getType());
                mActivity.runOnUiThread(() -> {
                    detailList.addAll(rows);
                    if (rows.size() < PAGE_SIZE) {
                        detailAdapter.updateTipsStatus(false, "已经拉到最底啦~");
                    }
                    emptyDataLayout.setVisibility(detailList.isEmpty() ? View.VISIBLE : View.GONE);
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
