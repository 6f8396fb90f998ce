package com.pillow.web.client;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * Stand-in for the maker's web view library (not served): the page client, keeping its context.
 */
public class BaseWebClient extends WebViewClient {
    protected final Context mContext;

    public BaseWebClient(Context context) {
        this.mContext = context;
    }
}
