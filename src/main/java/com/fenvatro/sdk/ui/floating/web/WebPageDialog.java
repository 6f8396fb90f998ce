/*
 * Shows a web page in a full-height titled dialog whose layout is looked up by name and must
 * contain a WebView with the id faw_web. initData hands that view, found in initView, to the
 * loader, which decides what the page loads.
 */
package com.fenvatro.sdk.ui.floating.web;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenvatro.sdk.ui.floating.TitledDialog;

/**
 * A web page in a dialog: the layout names the web view class, the loader opens its page.
 */
public class WebPageDialog extends TitledDialog {

    public interface IPageLoader {
        void load(WebView webView);
    }

    public final String layoutName;
    public final IPageLoader loader;

    public WebView webView;

    public WebPageDialog(Activity activity, String layoutName, String title, IPageLoader loader) {
        super(activity, title);
        this.layoutName = layoutName;
        this.loader = loader;
    }

    /**
     * These methods are final, so subclasses can't change the layout lookup, the view lookup or
     * the loader hand-off.
     */
    @Override
    public final int initLayoutId() {
        return loadLayout(layoutName);
    }

    @Override
    public final void initView() {
        initTitleBar();
        webView = rootView.findViewById(loadId("faw_web"));
    }

    @Override
    public final void initData() {
        loader.load(webView);
    }

    @Override
    public final int initDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
