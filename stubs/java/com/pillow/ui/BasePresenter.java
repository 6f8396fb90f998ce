package com.pillow.ui;

import android.app.Activity;

import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;
import com.pillow.ui.message.BaseMessageEvent;
import com.pillow.ui.message.MessageManager;

/**
 * Stand-in for the maker's UI library (not served): a presenter holds its activity and view;
 * detaching closes the view.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {
    protected final Activity mActivity;
    protected final V mView;

    public BasePresenter(Activity activity, V view) {
        this.mActivity = activity;
        this.mView = view;
    }

    @Override
    public void onDetached() {
        mView.dismiss();
    }

    public void postMessage(BaseMessageEvent event) {
        MessageManager.getInstance().postMessage(event);
    }
}
