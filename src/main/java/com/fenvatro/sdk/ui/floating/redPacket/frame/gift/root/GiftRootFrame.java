/*
 * Gift list frame that inflates its layout by resource name and finds its recycler view by id in
 * the inflated root.
 */
package com.fenvatro.sdk.ui.floating.redPacket.frame.gift.root;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatro.sdk.models.sql.SqlGiftModel;
import com.fenvatro.sdk.ui.floating.redPacket.RedPacketFloatingPresenter;
import com.pillow.ui.BaseFrameLayout;

import java.util.List;

@Deprecated
public class GiftRootFrame extends BaseFrameLayout<RedPacketFloatingPresenter> implements GiftRootContract.View {

    /**
     * GiftFrame.showGift creates a new instance each time gifts are shown, passing a fresh copy of
     * the stored gift list.
     */
    public GiftRootFrame(Activity activity, RedPacketFloatingPresenter rootPresenter, List<SqlGiftModel> modelList) {
        super(activity, rootPresenter);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_frame_gift");
    }

    @Override
    public final void initView() {
        RecyclerView dataRecycler = rootView.findViewById(loadId("faw_gift_rv"));
    }

    @Override
    public final void initData() {

    }

    @Override
    public void showGiftCode(SqlGiftModel model) {
    }
}
