package com.fenvatro.sdk.ui.widget.webview.client;

import android.content.Context;

import com.pillow.web.client.BaseWebClient;

/**
 * The page client of the ServiceOnline web page.
 */
public class ServiceOnlineWebClient extends BaseWebClient {

    public ServiceOnlineWebClient(Context context) {
        super(context);
    }
}
