package com.fenvatro.sdk.ui.widget.webview.client;

import android.content.Context;

import com.pillow.web.client.BaseWebClient;

/**
 * The page client of the Floating web page.
 */
public class FloatingWebClient extends BaseWebClient {

    public FloatingWebClient(Context context) {
        super(context);
    }
}
