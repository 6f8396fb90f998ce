/*
 * Shows the live-stream red packet panel: WeChat and Alipay binding rows, a list of live red
 * packets, and controls for refresh, gain detail and rules. initData wires the list adapter to
 * packetList. If SdkManager has init data, it then refreshes both bindings, reveals the detail
 * control and asks the presenter to load packets; otherwise it shows an empty tip. The presenter
 * answers through the LiveContract callbacks, most of which move onto the UI thread themselves,
 * and packet taps are routed to claim or detail dialogs.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.live;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.DialogManager;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.fenvatro.sdk.models.redPacket.live.gain.LiveAnchorGainDetailModel;
import com.fenvatro.sdk.models.sql.redPacket.SqlLiveRedPacketModel;
import com.fenvatro.sdk.ui.adapter.live.LivePacketAdapter;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.fenvatro.sdk.ui.widget.binding.AlipayBindingLayout;
import com.fenvatro.sdk.ui.widget.binding.WeChatBindingLayout;
import com.fenvatro.sdk.utils.Logger;
import com.pillow.ui.BaseFrameLayout;
import com.pillow.ui.message.BaseMessageEvent;

import java.util.ArrayList;
import java.util.List;

public class LiveFrame extends BaseFrameLayout<RedPacketFloatingPresenter> implements LiveContract.View {
    /**
     * Read once when the frame is built and used only for the rule text shown from the rule
     * control.
     */
    public final AnchorConfig anchorConfig = SdkManager.getInstance().getAnchorConfig();

    public WeChatBindingLayout wechatBinding;
    public AlipayBindingLayout alipayBinding;

    public AppCompatImageView refreshImage;
    public LinearLayoutCompat detailLayout;
    public ConstraintLayout ruleLayout;
    public RecyclerView dataRecycler;
    public LinearLayoutCompat emptyDataLayout;
    public AppCompatTextView emptyTipText;

    public LivePacketAdapter packetAdapter;
    /**
     * Backing list shared with packetAdapter; null until initData runs.
     */
    public ArrayList<SqlLiveRedPacketModel> packetList;

    public LiveFrame(Activity activity, RedPacketFloatingPresenter rootPresenter) {
        super(activity, rootPresenter);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_frame_floating_mine_live");
    }

    @Override
    public final void initView() {
        // Both binding helpers receive this frame, and onClick later offers them each click they
        // might own.
        wechatBinding = new WeChatBindingLayout(mActivity, rootView, this);
        alipayBinding = new AlipayBindingLayout(mActivity, rootView, this);

        refreshImage = rootView.findViewById(loadId("faw_refresh_img"));
        detailLayout = rootView.findViewById(loadId("faw_detail_layout"));
        ruleLayout = rootView.findViewById(loadId("faw_rule_layout"));
        dataRecycler = rootView.findViewById(loadId("faw_data_rv"));
        emptyDataLayout = rootView.findViewById(loadId("faw_empty_data_layout"));
        emptyTipText = rootView.findViewById(loadId("faw_empty_tip_tv"));

        // All three controls report to this frame's onClick, which tells them apart by view id.
        refreshImage.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        ruleLayout.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        // Hidden until SdkManager is known to have init data, so the detail control takes no taps
        // before then.
        detailLayout.setVisibility(View.INVISIBLE);

        dataRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // showLiveRedPacketList clears and refills this list in place, so it must stay the instance
        // handed to the adapter.
        packetList = new ArrayList<>();

        packetAdapter = new LivePacketAdapter(mActivity, packetList, new LivePacketAdapter.ILivePacketClickCallback() {
            @Override
            public void click(SqlLiveRedPacketModel packetModel) {
                // Claiming needs at least one payout account: with neither WeChat nor Alipay
                // bound, the user only gets a toast and no dialog opens.
                if (!SdkManager.getInstance().getBindInfo().isWechatBound() && !SdkManager.getInstance().getBindInfo().isAlipayBound()) {
                    toastMessage("请先绑定微信或者支付宝,再进行领取");
                    return;
                }

                DialogManager.getInstance().showLiveRedPacketClaimDialog(rootPresenter, LiveFrame.this, packetModel);
            }

            @Override
            public void showDetail(SqlLiveRedPacketModel packetModel) {
                Logger.debug("Show Live RedPacket Detail --> " + packetModel);

                DialogManager.getInstance().showLiveRedPacketDetailDialog(rootPresenter, LiveFrame.this, packetModel);
            }
        });
        dataRecycler.setAdapter(packetAdapter);

        // 如果sdkManager 已经初始化成功才进行微信支付宝状态的初始化，否则直接显示空数据
        if (SdkManager.getInstance().initData != null) {
            refreshWechatStatus();
            refreshAlipayStatus();

            detailLayout.setVisibility(View.VISIBLE);
            rootPresenter.loadLiveRedPacketData(this, true);
        } else {
            showEmptyData("请进入游戏后查看红包活动");
        }

    }

    @Override
    public void onClick(View v) {
        // The null checks let this run before initView has bound the views.
        if (refreshImage != null && v.getId() == refreshImage.getId()) {
            // 刷新数据
            rootPresenter.loadLiveRedPacketData(this, true);
            return;
        } else if (detailLayout != null && v.getId() == detailLayout.getId()) {
            // 加载用户所有红包明细数据
            rootPresenter.showLiveUserGainDetail();
            return;
        } else if (ruleLayout != null && v.getId() == ruleLayout.getId()) {
            // This branch has no return, so after the rule dialog the click still goes on to the
            // binding checks and, if neither claims it, to the base class.
            DialogManager.getInstance().showTextDialog("规则说明", anchorConfig.getRule());
        }

        // A binding's onClick returns true when it handled the click, and only then is that
        // binding's status redrawn; WeChat is tried before Alipay.
        if (wechatBinding.onClick(v)) {
            refreshWechatStatus();
        } else if (alipayBinding.onClick(v)) {
            refreshAlipayStatus();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        if (event instanceof ChannelEvent) {
            Logger.debug("Live RedPacket Frame onMessageEvent --> " + event);
            ChannelCode channelCode = (ChannelCode) event.getCode();
            // Activity config that arrives later updates both binding rows; other events fall
            // through to the base class.
            if (channelCode == ChannelCode.LOAD_ACTIVITIES_CONFIG_SUCCESS) {
                refreshAlipayStatus();
                refreshWechatStatus();
                return;
            }
        }
        super.onMessageEvent(event);
    }

    @Override
    public void refreshWechatStatus() {
        // runOnUiThread lets presenter callbacks call this from a worker thread; the title is
        // hidden before bind info and status are redrawn.
        mActivity.runOnUiThread(() -> {
            wechatBinding.hideTitle();
            wechatBinding.refreshWechatBindInfo();
            wechatBinding.refreshWechatBindStatus();
        });
    }

    @Override
    public void refreshAlipayStatus() {
        mActivity.runOnUiThread(() -> {
            alipayBinding.hideTitle();
            alipayBinding.refreshAlipayBindInfo();
            alipayBinding.refreshAlipayBindStatus();
        });
    }

    @Override
    public void showLiveAnchorDetail(LiveAnchorGainDetailModel model) {
        // Moves onto the UI thread before handing the model back to the presenter to display.
        mActivity.runOnUiThread(() -> {
            rootPresenter.showLiveAnchorGainDetail(model);
        });
    }

    @Override
    public void showLiveRedPacketList(List<SqlLiveRedPacketModel> list) {
        // Swaps the empty tip for the list. Passing packetList itself would empty it at clear
        // before addAll copies anything.
        mActivity.runOnUiThread(() -> {
            emptyDataLayout.setVisibility(View.GONE);
            dataRecycler.setVisibility(View.VISIBLE);

            packetList.clear();
            packetList.addAll(list);
            packetAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void showEmptyData(String tipInfo) {
        // Unlike the other callbacks, this does not post to the UI thread, so callers must already
        // be on it.
        emptyDataLayout.setVisibility(View.VISIBLE);
        dataRecycler.setVisibility(View.GONE);

        emptyTipText.setText(tipInfo);
    }
}
