/*
 * Opens floating menu pages by type. initData installs a floating bridge object and a page client,
 * and show POSTs the user's account fields, app id, device id and a signature to a fixed endpoint,
 * with the type in the query string.
 */
package com.fenvatro.sdk.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.fenvatro.sdk.EnterpriseHelper;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.account.UserAccount;
import com.fenvatro.sdk.ui.widget.webview.bridge.FloatingWebBridge;
import com.fenvatro.sdk.ui.widget.webview.client.FloatingWebClient;
import com.fenvatro.sdk.utils.Logger;
import com.pillow.mobile.MobileManager;
import com.pillow.web.BaseWebView;
import com.sdk.common.utils.CommonFunctionUtils;

import java.nio.charset.StandardCharsets;

/**
 * WebView for the floating menu WEB pages
 */
public class FloatingWebView extends BaseWebView {

    public FloatingWebView(Context context) {
        super( context );
    }

    public FloatingWebView(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public FloatingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
    }

    @Override
    public final void initData() {
        setScrollBarStyle( WebView.SCROLLBARS_INSIDE_OVERLAY );
        setUserAgentString( "GameSdk" );
        // Script on the loaded page calls this bridge by the name "qiqu_float".
        addJavascriptInterface( new FloatingWebBridge(mContext), "qiqu_float" );
        setWebViewClient( new FloatingWebClient(mContext) );
    }

    public void show(String type) {
        final UserAccount ua = SdkManager.getInstance().userAccount;
        // Each field falls back to an empty string when no account is set, so a logged-out call
        // still posts, with empty identity fields.
        final String uid = ua == null ? "" : ua.getUid();
        final String username = ua == null ? "" : ua.getUserName();
        final String sid = ua == null ? "" : ua.getSid();
        final String appId = SdkManager.getInstance().appConfig.getAppId();
        final String deviceId = MobileManager.getInstance().getImei();
        // The signature is computed from type, username and sid only. The uid, app id, device id
        // and enterprise id are sent but are not passed to it.
        final String sign = CommonFunctionUtils.getSignFloat(type, username, sid);
        final String url = String.format( "https://portal.example/sdk_turn_url.php?type=%s", type );
        final String postData = String.format( "&username=%s&sid=%s&appid=%s&deviceId=%s&sign=%s&uBtn=1&uid=%s&enterpriseId=%s", username, sid, appId, deviceId, sign, uid,EnterpriseHelper.getEnterpriseId(mContext) );

        // Only the URL is logged; the body, which holds sid and sign, is not.
        Logger.debug( "Url : " + url );

        postUrl( url, postData.getBytes( StandardCharsets.UTF_8 ) );
    }
}
