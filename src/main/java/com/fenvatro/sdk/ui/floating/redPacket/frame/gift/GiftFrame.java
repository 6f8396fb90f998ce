/*
 * Hosts the gift panel by swapping a single child frame inside contentLayout. The child is either
 * a gift list built from locally stored gifts or an empty-state frame. When stored gifts exist,
 * initData shows them at once and asks the presenter to load gift data through ThreadPoolManager's
 * execute; when none exist, it loads on the calling thread. Channel events then pick which child
 * to show, and each switch dismisses the previous child before adding the new one.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.gift;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fenvatro.sdk.GiftDataManager;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.fenvatro.sdk.models.sql.SqlGiftModel;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.fenvatro.sdk.ui.floating.redPacket.frame.gift.empty.GiftEmptyFrame;
import com.fenvatro.sdk.ui.floating.redPacket.frame.gift.root.GiftRootFrame;
import com.fenvatro.sdk.utils.Logger;
import com.pillow.ui.BaseFrameLayout;
import com.pillow.ui.message.BaseMessageEvent;
import com.sdk.common.manager.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GiftFrame extends BaseFrameLayout<RedPacketFloatingPresenter> implements GiftContract.View {

    /**
     * The one child frame currently inside contentLayout; null until the first showGift or
     * showEmptyFrame.
     */
    public BaseFrameLayout currentFrame;
    public FrameLayout contentLayout;

    public GiftFrame(Activity activity, RedPacketFloatingPresenter rootPresenter) {
        super(activity, rootPresenter);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_frame_floating_gift_root");
    }

    @Override
    public final void initView() {
        // contentLayout must be set before initData runs, because initData may call showGift,
        // which adds a child to it.
        contentLayout = rootView.findViewById(loadId("faw_red_packet_frame_layout"));
    }


    @Override
    public final void initData() {
        List<SqlGiftModel> modelList = GiftDataManager.getInstance().getLocalGiftList();
        Logger.debug("Local Gift Data : " + modelList);
        // Non-empty case: for example, three stored gifts are drawn immediately and the load is
        // handed to the pool. Empty case: there is nothing to draw, so the load runs on this
        // thread.
        if (!modelList.isEmpty()) {
            // show local gift data
            showGift();

            // load gift data in child thread
            ThreadPoolManager.getInstance().execute(() -> rootPresenter.loadGiftData(false));
        } else {
            // load gift data in current thread
            rootPresenter.loadGiftData(true);
        }
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        if (event instanceof ChannelEvent) {
            Logger.debug("Gift Frame onMessageEvent --> " + event);
            ChannelCode code = (ChannelCode) event.getCode();
            // Only these two codes are consumed here; any other event, ChannelEvent or not, goes
            // to the base class.
            if (code == ChannelCode.GIFT_DATA_FRAME) {
                // refresh gift view
                showGift();
                return;
            } else if (code == ChannelCode.GIFT_EMPTY_FRAME) {
                showEmptyFrame();
                return;
            }
        }

        super.onMessageEvent(event);
    }

    @Override
    public void showEmptyFrame() {
        if (currentFrame != null) {
            currentFrame.dismiss();
        }

        contentLayout.removeAllViews();
        currentFrame = new GiftEmptyFrame(mActivity, rootPresenter);
        contentLayout.addView(currentFrame);
    }

    @Override
    public void showGift() {
        if (currentFrame != null) {
            currentFrame.dismiss();
        }

        contentLayout.removeAllViews();
        // Copies the stored list so the child frame holds a snapshot that later adds or removes on
        // the returned list do not alter.
        List<SqlGiftModel> modelList = new ArrayList<>(GiftDataManager.getInstance().getLocalGiftList());
        currentFrame = new GiftRootFrame(mActivity, rootPresenter, modelList);
        contentLayout.addView(currentFrame);
    }
}
