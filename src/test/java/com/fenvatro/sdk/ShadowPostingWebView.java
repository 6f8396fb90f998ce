/*
 * Robolectric shadow of WebView whose postUrl keeps the last URL and body in public fields for
 * tests. The body is decoded with the default charset.
 */
package com.fenvatro.sdk;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Records what a WebView posts, which Robolectric's own shadow drops.
 */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {
    public String postedUrl;
    public String postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        postedData = new String(postData);
    }
}
