/*
 * Hosts the red-packet floating panel: a bar of four tabs (mine, red packet, gift, weal), a close
 * button, and one container that shows a single child page at a time. showChildView dismisses the
 * current page and builds the new one around the same presenter instance, cast to
 * RedPacketFloatingPresenter. It also highlights the matching tab. Channel events handled on the
 * main thread reload the mine page, open the anchor dialog, or ask the presenter for the live
 * page. initData depends on initView having bound frameContainer and the tab views.
 */
package com.fenvatro.sdk.ui.floating.redPacket;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenvatro.sdk.DialogManager;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.fenvatro.sdk.models.redPacket.live.gain.LiveAnchorGainDetailModel;
import com.fenvatro.sdk.ui.floating.redPacket.frame.exchange.PacketExchangeFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.gift.GiftFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.LiveFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.gain.anchor.LiveGainAnchorDetailFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.live.gain.user.LiveGainUserDetailFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.mine.MineFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.packet.PacketFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.weal.WealFrame;
import com.fenvatro.sdk.utils.Logger;
import com.google.gson.GsonBuilder;
import com.pillow.eventbus.Subscribe;
import com.pillow.eventbus.ThreadMode;
import com.pillow.ui.BaseDialog;
import com.pillow.ui.BaseFrameLayout;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.message.BaseMessageEvent;
import com.sdk.common.manager.ThreadPoolManager;
import com.sdk.common.utils.DimensionsUtils;
import com.sdk.common.utils.ScreenUtils;

/**
 * RedPacket Dialog
 */
public class RedPacketFloatingDialog extends BaseDialog implements RedPacketFloatingContract.View {

    /**
     * Each tab is a layout that receives clicks, plus an image and a text whose selected state
     * marks the active tab.
     */
    public LinearLayoutCompat mineLayout, redPacketLayout, giftLayout, wealLayout;
    public AppCompatImageView mineImage, redPacketImage, giftImage, wealImage;
    public AppCompatTextView mineText, redPacketText, giftText, wealText;
    public FrameLayout frameContainer, closeLayout;
    /**
     * The one child page inside frameContainer; showChildView replaces it, and dismiss closes it
     * together with the dialog.
     */
    public BaseFrameLayout currentFrame;

    public RedPacketFloatingDialog(Activity activity) {
        super(activity);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_dialog_floating_view_red_packet");
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new RedPacketFloatingPresenter(this.mActivity, this);
    }

    @Override
    public final void initView() {
        mineLayout = rootView.findViewById(loadId("faw_mine_layout"));
        mineImage = rootView.findViewById(loadId("faw_mine_img"));
        mineText = rootView.findViewById(loadId("faw_mine_tv"));

        redPacketLayout = rootView.findViewById(loadId("faw_red_packet_layout"));
        redPacketImage = rootView.findViewById(loadId("faw_red_packet_img"));
        redPacketText = rootView.findViewById(loadId("faw_red_packet_tv"));

        giftLayout = rootView.findViewById(loadId("faw_gift_layout"));
        giftImage = rootView.findViewById(loadId("faw_gift_img"));
        giftText = rootView.findViewById(loadId("faw_gift_tv"));

        wealLayout = rootView.findViewById(loadId("faw_weal_layout"));
        wealImage = rootView.findViewById(loadId("faw_weal_img"));
        wealText = rootView.findViewById(loadId("faw_weal_tv"));

        frameContainer = rootView.findViewById(loadId("faw_frame_layout"));

        closeLayout = rootView.findViewById(loadId("faw_close_layout"));
        closeLayout.setOnClickListener(this);

        mineLayout.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        wealLayout.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        // The gift tab is hidden from the bar, but index 2 can still be opened through
        // showChildView.
        giftLayout.setVisibility(View.GONE);
        // refreshData runs on the thread pool, so the dialog opens without waiting for it.
        ThreadPoolManager.getInstance().execute(() -> SdkManager.getInstance().refreshData());
        // The panel opens on the red-packet page.
        this.showChildView(1, "");
    }

    @Override
    public final int initViewGravity() {
        // Portrait docks the panel to the bottom edge, and landscape docks it to the start edge.
        if (ScreenUtils.isScreenPortrait(mActivity)) {
            return Gravity.BOTTOM;
        }
        return Gravity.START;
    }

    @Override
    public final int initDialogWidth() {
        if (ScreenUtils.isScreenLandscape(mActivity)) {
            // Integer division happens before the multiply: a 2400-pixel width gives 2400 / 3 * 2
            // = 1600, and 2401 also gives 800 * 2 = 1600.
            return DimensionsUtils.getPhoneWidthPixels(mActivity) / 3 * 2;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final int initDialogHeight() {
        if (ScreenUtils.isScreenLandscape(mActivity)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Portrait height is three quarters of the screen, for example 2400 / 4 * 3 = 1800 pixels,
        // with the remainder of the division dropped first.
        return DimensionsUtils.getPhoneHeightPixels(mActivity) / 4 * 3;
    }

    @Override
    public void onClick(View v) {
        // Tab clicks switch pages and return before the base handler. A close click first calls
        // onDetached on the presenter and then, like any other view, falls through to
        // super.onClick.
        if (mineLayout != null && v.getId() == this.mineLayout.getId()) {
            this.showChildView(0, "");
            return;
        } else if (redPacketLayout != null && v.getId() == this.redPacketLayout.getId()) {
            this.showChildView(1, "");
            return;
        } else if (giftLayout != null && v.getId() == this.giftLayout.getId()) {
            this.showChildView(2, "");
            return;
        } else if (wealLayout != null && v.getId() == this.wealLayout.getId()) {
            this.showChildView(3, "");
            return;
        } else if (closeLayout != null && v.getId() == this.closeLayout.getId()) {
            mPresenter.onDetached();
        }
        super.onClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        // Every ChannelEvent is consumed here and never reaches the base handler; other events are
        // passed up.
        if (event instanceof ChannelEvent) {
            Logger.debug("Red Packet Floating onMessageEvent --> " + event);
            // The code is cast to ChannelCode, so a ChannelEvent must carry a ChannelCode.
            ChannelCode code = (ChannelCode) event.getCode();
            switch (code) {
                case REFRESH_MINE_DATA:
                case REFRESH_USER_ALIPAY_DATA:
                    // Both refresh codes reload VIP info and user info only while the mine page is
                    // showing. The class test is exact, so a subclass of MineFrame would not
                    // match.
                    if (null != currentFrame && currentFrame.getClass() == MineFrame.class) {
                        RedPacketFloatingContract.Presenter presenter = (RedPacketFloatingContract.Presenter) mPresenter;
                        presenter.loadMineVipInfo((MineFrame) currentFrame);
                        presenter.getMineInfo((MineFrame) currentFrame);
                    }
                    break;
                case LoadAnchorConfigSuccess:
                    AnchorConfig config = SdkManager.getInstance().getAnchorConfig();
                    // The anchor dialog is shown only when a config exists and its reward list is
                    // non-empty.
                    if (null != config && !config.getRewards().isEmpty()) {
                        DialogManager.getInstance().show(mActivity);
                        return;
                    }
                    break;
                case ShowAnchorLiveFrame:
                    RedPacketFloatingContract.Presenter presenter = (RedPacketFloatingContract.Presenter) mPresenter;
                    presenter.showLive();
                    return;
                default:
                    break;
            }
            return;
        }
        super.onMessageEvent(event);
    }

    /**
     * The null checks let this run when a view id was not found in the layout, since findViewById
     * then returns null.
     */
    public final void clearTabSelection() {
        if (null != this.mineImage) {
            this.mineImage.setSelected(false);
        }
        if (null != this.mineText) {
            this.mineText.setSelected(false);
        }
        if (null != this.redPacketImage) {
            this.redPacketImage.setSelected(false);
        }
        if (null != this.redPacketText) {
            this.redPacketText.setSelected(false);
        }
        if (null != this.giftImage) {
            this.giftImage.setSelected(false);
        }
        if (null != this.giftText) {
            this.giftText.setSelected(false);
        }
        if (null != this.wealImage) {
            this.wealImage.setSelected(false);
        }
        if (null != this.wealText) {
            this.wealText.setSelected(false);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The base dialog is dismissed first, and then the child page gets its own dismiss.
        if (currentFrame != null) {
            currentFrame.dismiss();
        }
    }

    @Override
    public void showChildView(int index, String data) {

        if (null != currentFrame) {
            // Leaving the mine page, matched by simple class name, starts a background data
            // refresh. This also happens when the mine tab is clicked while the mine page is
            // already showing.
            if (currentFrame.getClass().getSimpleName().equals("MineFrame"))
                ThreadPoolManager.getInstance().execute(() -> SdkManager.getInstance().refreshData());
            currentFrame.dismiss();
        }

        // The old page is removed before the new one is built, so the container holds only the
        // page added below.
        frameContainer.removeAllViews();
        currentFrame = null;

        switch (index) {
            case 0:
                currentFrame = new MineFrame(mActivity, (RedPacketFloatingPresenter) mPresenter);
                showMine();
                break;

            case 1:
                currentFrame = new PacketFrame(mActivity, (RedPacketFloatingPresenter) mPresenter);
                showRedPacket();
                break;

            case 2:
                currentFrame = new GiftFrame(mActivity, (RedPacketFloatingPresenter) mPresenter);
                showGift();
                break;

            case 3:
                currentFrame = new WealFrame(mActivity, (RedPacketFloatingPresenter) mPresenter);
                showWeal();
                break;

            // Indexes 4 to 7 have no tab of their own and highlight the mine tab.
            case 4:
                currentFrame = new LiveFrame(mActivity, (RedPacketFloatingPresenter) mPresenter);
                showMine();
                break;

            case 5:
                currentFrame = new LiveGainUserDetailFrame(mActivity, (RedPacketFloatingPresenter) mPresenter);
                showMine();
                break;

            case 6:
                // Index 6 expects data to be a JSON object for LiveAnchorGainDetailModel, and the
                // parsed model is passed to the new frame.
                currentFrame = new LiveGainAnchorDetailFrame(mActivity, (RedPacketFloatingPresenter) mPresenter, new GsonBuilder()
                        .disableHtmlEscaping()
                        .create()
                        .fromJson(data, LiveAnchorGainDetailModel.class));
                showMine();
                break;

            case 7:
                currentFrame = new PacketExchangeFrame(mActivity, (RedPacketFloatingPresenter) mPresenter, data);
                showMine();
                break;

            default:
                break;
        }

        // The new page is attached last, after its tab has been highlighted.
        frameContainer.addView(currentFrame);

    }

    /**
     * Each tab method clears all eight selection states and then selects its own image and text,
     * so at most one tab looks active.
     */
    public void showGift() {
        clearTabSelection();
        if (null != giftImage) {
            giftImage.setSelected(true);
        }
        if (null != giftText) {
            giftText.setSelected(true);
        }
    }

    public void showMine() {
        clearTabSelection();
        if (null != mineImage) {
            mineImage.setSelected(true);
        }
        if (null != mineText) {
            mineText.setSelected(true);
        }
    }

    public void showRedPacket() {
        clearTabSelection();
        if (null != redPacketImage) {
            redPacketImage.setSelected(true);
        }
        if (null != redPacketText) {
            redPacketText.setSelected(true);
        }
    }

    public void showWeal() {
        clearTabSelection();
        if (null != wealImage) {
            wealImage.setSelected(true);
        }
        if (null != wealText) {
            wealText.setSelected(true);
        }
    }
}
