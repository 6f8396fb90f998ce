package com.fenvatro.sdk.ui.widget.webview.bridge;

import android.content.Context;

/**
 * The JavaScript bridge of the AccountLogout web page, registered as "qiqu_float".
 */
public class AccountLogoutWebBridge {
    public final Context context;

    public AccountLogoutWebBridge(Context context) {
        this.context = context;
    }
}
