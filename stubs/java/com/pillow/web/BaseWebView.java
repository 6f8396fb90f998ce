package com.pillow.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.pillow.web.chrome.BaseWebChrome;
import com.pillow.web.client.BaseWebClient;

/**
 * Stand-in for the maker's web view library (not served): a JavaScript-enabled WebView that lets
 * its subclass set itself up in initData.
 */
public abstract class BaseWebView extends WebView {
    protected final Context mContext;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        getSettings().setJavaScriptEnabled(true);
        initData();
    }

    public abstract void initData();

    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    public void setWebClient(BaseWebClient client) {
        setWebViewClient(client);
    }

    public void setWebChrome(BaseWebChrome chrome) {
        setWebChromeClient(chrome);
    }
}
