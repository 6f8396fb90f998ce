package com.fenvatro.sdk.ui.widget.webview.bridge;

import android.content.Context;

/**
 * The JavaScript bridge of the ServiceOnline web page, registered as "qiqu_float".
 */
public class ServiceOnlineBridge {
    public final Context context;

    public ServiceOnlineBridge(Context context) {
        this.context = context;
    }
}
