package com.pillow.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;
import com.pillow.ui.message.BaseMessageEvent;
import com.pillow.ui.message.IMessageSubscriber;
import com.pillow.ui.message.MessageManager;

/**
 * Stand-in for the maker's UI library (not served): a dialog screen. On its first show it inflates
 * its layout, creates its presenter, then runs initView and initData; while shown it receives
 * posted events.
 */
public abstract class BaseDialog extends Dialog implements IBaseView, IMessageSubscriber, View.OnClickListener {
    protected final Activity mActivity;
    protected View rootView;
    protected IBasePresenter mPresenter;
    private final ScreenSupport support;

    public BaseDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
        this.support = new ScreenSupport(activity);
    }

    public abstract int initLayoutId();

    public abstract IBasePresenter initPresenter();

    public abstract void initView();

    public abstract void initData();

    public int initViewGravity() {
        return Gravity.CENTER;
    }

    public int initDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int initDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(mActivity).inflate(initLayoutId(), null);
        setContentView(rootView);
        Window window = getWindow();
        window.setGravity(initViewGravity());
        window.setLayout(initDialogWidth(), initDialogHeight());
        mPresenter = initPresenter();
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MessageManager.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        MessageManager.getInstance().unregister(this);
        support.hideLoading();
        super.onStop();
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
}
