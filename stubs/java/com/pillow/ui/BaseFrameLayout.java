package com.pillow.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;
import com.pillow.ui.message.BaseMessageEvent;
import com.pillow.ui.message.IMessageSubscriber;
import com.pillow.ui.message.MessageManager;

/**
 * Stand-in for the maker's UI library (not served): a frame shown inside a dialog. When first
 * attached it inflates its layout and runs initView and initData (so fields set by a subclass
 * constructor are ready); while attached it receives posted events.
 */
public abstract class BaseFrameLayout<P extends IBasePresenter> extends FrameLayout implements IBaseView, IMessageSubscriber, View.OnClickListener {
    protected final Activity mActivity;
    protected final P rootPresenter;
    protected View rootView;
    private final ScreenSupport support;

    public BaseFrameLayout(Activity activity, P rootPresenter) {
        super(activity);
        this.mActivity = activity;
        this.rootPresenter = rootPresenter;
        this.support = new ScreenSupport(activity);
    }

    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rootView == null) {
            rootView = LayoutInflater.from(mActivity).inflate(initLayoutId(), this, false);
            addView(rootView);
            initView();
            initData();
        }
        MessageManager.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        MessageManager.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    public int loadLayout(String name) {
        return support.layout(name);
    }

    public int loadId(String name) {
        return support.id(name);
    }

    public int loadDrawable(String name) {
        return support.drawable(name);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
    }

    public void postMessage(BaseMessageEvent event) {
        MessageManager.getInstance().postMessage(event);
    }

    @Override
    public void toastMessage(String message) {
        support.toast(message);
    }

    @Override
    public void showLoading(String message) {
        support.showLoading(message);
    }

    @Override
    public void hideLoading() {
        support.hideLoading();
    }

    @Override
    public void dismiss() {
        MessageManager.getInstance().unregister(this);
        support.hideLoading();
    }
}
