/*
 * Shows the online service page in one of two ways. Without a logged-in account it GETs a fixed
 * customer service address; otherwise it POSTs account fields, plus role fields when extra data
 * exists, to the type-based endpoint. initData registers the service bridge and the page client
 * used by both paths.
 */
package com.fenvatro.sdk.ui.widget.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.fenvatro.sdk.EnterpriseHelper;
import com.fenvatro.sdk.SdkManager;
import com.fenvatro.sdk.models.account.UserAccount;
import com.fenvatro.sdk.models.extraData.FawUserExtraData;
import com.fenvatro.sdk.ui.widget.webview.bridge.ServiceOnlineBridge;
import com.fenvatro.sdk.ui.widget.webview.client.ServiceOnlineWebClient;
import com.pillow.mobile.MobileManager;
import com.pillow.web.BaseWebView;
import com.sdk.common.utils.CommonFunctionUtils;

import java.nio.charset.StandardCharsets;

/**
 * Show online service WEB page
 */
public class ServiceOnlineWebView extends BaseWebView {

    public ServiceOnlineWebView(Context context) {
        super( context );
    }

    public ServiceOnlineWebView(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public ServiceOnlineWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
    }

    @Override
    public final void initData() {
        setScrollBarStyle( WebView.SCROLLBARS_INSIDE_OVERLAY );
        setUserAgentString( "GameSdk" );
        addJavascriptInterface( new ServiceOnlineBridge(mContext), "qiqu_float" );
        setWebViewClient( new ServiceOnlineWebClient(mContext) );
    }

    public void show(String type) {
        // Built before the login check, but used only by the POST path at the end.
        final String url = String.format( "https://portal.example/sdk_turn_url.php?type=%s", type );
        // Not logged in: load the customer service page directly
        UserAccount userAccount = SdkManager.getInstance().userAccount;
        if (userAccount == null) {
            // This path sends no type, sign or account data, and it returns before any POST.
            loadUrl("https://service.example/client?k=YOUR_SERVICE_APP_KEY&wp=1&robotShuntSwitch=1&robotId=YOUR_ROBOT_ID&shuntId=0");
            return;
        }

        // The account field is read again here, so the empty-string fallbacks take effect only if
        // it became null after the check above.
        final UserAccount ua = SdkManager.getInstance().userAccount;
        final String uid = ua == null ? "" : ua.getUid();
        final String username = ua == null ? "" : ua.getUserName();
        final String sid = ua == null ? "" : ua.getSid();
        final String appId = SdkManager.getInstance().appConfig.getAppId();
        final String deviceId = MobileManager.getInstance().getImei();
        // Computed from type, username and sid only, so the role fields appended below are outside
        // the signature.
        final String sign = CommonFunctionUtils.getSignFloat(type, username, sid);
        // Not final, because role data may be appended to it.
        String postData = String.format( "&username=%s&sid=%s&appid=%s&deviceId=%s&sign=%s&uBtn=1&uid=%s&enterpriseId=%s", username, sid, appId, deviceId, sign, uid,EnterpriseHelper.getEnterpriseId(mContext) );
        // Role fields are appended only after extra data has been set. Otherwise the body carries
        // account fields only. A null getter value is formatted as the text "null". The role name,
        // which the player chose, is URL-encoded so that an "&" or "=" in it stays in its field.
        final FawUserExtraData extraData = SdkManager.getInstance().extraData;
        if (extraData != null) {
            final String roleData = String.format( "&serverId=%s&roleId=%s&roleName=%s&roleVip=%s&roleLevel=%s",
                    extraData.getServerId(),
                    extraData.getRoleId(),
                    Uri.encode(extraData.getRoleName()),
                    extraData.getRoleVip(),
                    extraData.getRoleLevel() );
            // For example, serverId 3, roleId 42 and role name "A&B" append
            // "&serverId=3&roleId=42&roleName=A%26B&roleVip=..." after the account fields.
            postData += roleData;
        }

        // The whole body is sent as UTF-8 bytes, while the type stays in the query string.
        postUrl( url, postData.getBytes( StandardCharsets.UTF_8 ) );
    }
}
