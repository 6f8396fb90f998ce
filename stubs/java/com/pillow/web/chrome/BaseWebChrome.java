package com.pillow.web.chrome;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * Stand-in for the maker's web view library (not served): the chrome client, keeping its context.
 */
public class BaseWebChrome extends WebChromeClient {
    protected final Context mContext;

    public BaseWebChrome(Context context) {
        this.mContext = context;
    }
}
