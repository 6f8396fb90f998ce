/*
 * Ties the anchor type view to the base presenter and adds no methods, since its contract declares
 * none.
 */
package com.fenvatro.sdk.ui.anchor.type;

import android.app.Activity;

import com.pillow.ui.BasePresenter;

public class AnchorTypePresenter extends BasePresenter<AnchorTypeContract.View> implements AnchorTypeContract.Presenter {
    public AnchorTypePresenter(Activity activity, AnchorTypeContract.View view) {
        super(activity, view);
    }
}
