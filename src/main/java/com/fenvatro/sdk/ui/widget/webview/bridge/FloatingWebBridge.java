package com.fenvatro.sdk.ui.widget.webview.bridge;

import android.content.Context;

/**
 * The JavaScript bridge of the Floating web page, registered as "qiqu_float".
 */
public class FloatingWebBridge {
    public final Context context;

    public FloatingWebBridge(Context context) {
        this.context = context;
    }
}
