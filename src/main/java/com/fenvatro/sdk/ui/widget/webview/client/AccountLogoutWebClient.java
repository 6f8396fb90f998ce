package com.fenvatro.sdk.ui.widget.webview.client;

import android.content.Context;

import com.pillow.web.client.BaseWebClient;

/**
 * The page client of the AccountLogout web page.
 */
public class AccountLogoutWebClient extends BaseWebClient {

    public AccountLogoutWebClient(Context context) {
        super(context);
    }
}
