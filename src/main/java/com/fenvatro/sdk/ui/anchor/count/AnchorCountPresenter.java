/*
 * Presenter for the count dialog; it adds nothing to BasePresenter, whose onDetached the dialog
 * calls on cancel and submit.
 */
package com.fenvatro.sdk.ui.anchor.count;

import android.app.Activity;

import com.pillow.ui.BasePresenter;

public class AnchorCountPresenter extends BasePresenter<AnchorCountContract.View> implements AnchorCountContract.Presenter {
    public AnchorCountPresenter(Activity activity, AnchorCountContract.View view) {
        super(activity, view);
    }
}
