package com.fenvatro.sdk.ui.floating.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pillow.ui.BaseDialog;
import com.pillow.ui.BasePresenter;
import com.pillow.ui.interfaeces.IBasePresenter;
import com.pillow.ui.interfaeces.IBaseView;

/**
 * A web page in a dialog: the layout names the web view class, the loader opens its page.
 */
public class WebPageDialog extends BaseDialog implements IBaseView {

    public interface IPageLoader {
        void load(WebView webView);
    }

    public final String layoutName;
    public final String title;
    public final IPageLoader loader;

    public WebView webView;
    public AppCompatTextView titleText;
    public AppCompatImageView closeImage;

    public WebPageDialog(Activity activity, String layoutName, String title, IPageLoader loader) {
        super(activity);
        this.layoutName = layoutName;
        this.title = title;
        this.loader = loader;
    }

    @Override
    public final int initLayoutId() {
        return loadLayout(layoutName);
    }

    @Override
    public final IBasePresenter initPresenter() {
        return new BasePresenter<IBaseView>(mActivity, this) {
        };
    }

    @Override
    public final void initView() {
        webView = rootView.findViewById(loadId("faw_web"));
        titleText = rootView.findViewById(loadId("faw_title_tv"));
        closeImage = rootView.findViewById(loadId("faw_close_img"));
        closeImage.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        titleText.setText(title);
        loader.load(webView);
    }

    @Override
    public final int initDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final int initDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == closeImage.getId()) {
            mPresenter.onDetached();
        } else {
            super.onClick(view);
        }
    }
}
