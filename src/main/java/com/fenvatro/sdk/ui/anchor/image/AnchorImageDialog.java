/*
 * Shows a cancellable dialog with one image, loaded through AnchorImagePresenter from the anchor
 * config's URL. initData asks the presenter to load, and the presenter calls back setImageUrl.
 * Tapping the image posts a ShowAnchorLiveFrame channel event and calls the presenter's
 * onDetached.
 */
package com.fenvatro.sdk.ui.anchor.image;

import android.app.Activity;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.fenvatro.sdk.models.event.ChannelCode;
import com.fenvatro.sdk.models.event.ChannelEvent;
import com.pillow.ui.BaseDialog;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.message.MessageManager;

public class AnchorImageDialog extends BaseDialog implements IAnchorImageContract.View {

    public AppCompatImageView contentImage;

    public AnchorImageDialog(Activity activity) {
        super(activity);
    }

    @Override
    public final int initLayoutId() {
        return loadLayout("faw_dialog_anchor_image");
    }

    @Override
    public final void initData() {
        setCanceledOnTouchOutside(true);
        // The loadData call after this ends in setImageUrl, which writes to contentImage, so
        // initView must have run first to bind it.
        setCancelable(true);

        ((AnchorImagePresenter) mPresenter).loadData();
    }

    @Override
    public final void initView() {
        contentImage = rootView.findViewById(loadId("img_content"));

        contentImage.setOnClickListener(v -> {
            MessageManager.getInstance().postMessage(new ChannelEvent(ChannelCode.ShowAnchorLiveFrame));
            mPresenter.onDetached();
        });
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new AnchorImagePresenter(mActivity, this);
    }

    @Override
    public void setImageUrl(String url) {
        // Posted to the UI thread so the presenter can call this from any thread; Glide fetches
        // the URL into contentImage.
        mActivity.runOnUiThread(() -> Glide.with(mActivity).load(url).into(contentImage));
    }

}
