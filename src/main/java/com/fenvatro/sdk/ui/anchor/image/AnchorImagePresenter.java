/*
 * Reads the anchor config from SdkManager and hands its image URL to the view.
 */
package com.fenvatro.sdk.ui.anchor.image;

import android.app.Activity;

import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.redPacket.anchor.AnchorConfig;
import com.pillow.ui.BasePresenter;

public class AnchorImagePresenter extends BasePresenter<IAnchorImageContract.View> implements IAnchorImageContract.Presenter {


    public AnchorImagePresenter(Activity activity, IAnchorImageContract.View view) {
        super(activity, view);
    }

    @Override
    public void loadData() {
        final AnchorConfig config = SdkManager.getInstance().getAnchorConfig();
        // An empty URL leaves the image view untouched instead of loading nothing.
        if (!config.getImageUrl().isEmpty()) {
            mView.setImageUrl(config.getImageUrl());
        }
    }
}
