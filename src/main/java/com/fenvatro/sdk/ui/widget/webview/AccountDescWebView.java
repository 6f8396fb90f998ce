/*
 * Sets up a web view with overlay scrollbars, a fixed "GameSdk" user agent, and the library's base
 * page and chrome clients.
 */
package com.fenvatro.sdk.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.pillow.web.BaseWebView;
import com.pillow.web.chrome.BaseWebChrome;
import com.pillow.web.client.BaseWebClient;

/**
 * Takes the WebView to display the account description WEB page
 */
public class AccountDescWebView extends BaseWebView {

    public AccountDescWebView(Context context) {
        super( context );
    }

    public AccountDescWebView(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public AccountDescWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
    }

    /**
     * Unlike the logout, floating and service views, this one registers no JavaScript interface,
     * so page script has no bridge object here.
     */
    @Override
    public final void initData() {
        setScrollBarStyle( WebView.SCROLLBARS_INSIDE_OVERLAY );
        setUserAgentString( "GameSdk" );
        setWebClient( new BaseWebClient(mContext) );
        setWebChrome( new BaseWebChrome(mContext) );
    }
}
