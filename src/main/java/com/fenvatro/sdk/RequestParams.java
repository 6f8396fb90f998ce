package com.fenvatro.sdk;

import com.pillow.mobile.MobileManager;

import java.util.LinkedHashMap;

/**
 * The form of one API request, starting with the fields every request carries.
 */
public final class RequestParams extends LinkedHashMap<String, String> {

    private RequestParams() {
    }

    public static RequestParams create(ApiClient client) {
        RequestParams params = new RequestParams();
        params.put("appid", client.getAppId());
        params.put("deviceId", MobileManager.getInstance().getImei());
        return params;
    }

    /**
     * The form of a request made for the signed-in user.
     */
    public static RequestParams forUser() {
        RequestParams params = create(ApiClient.getInstance());
        params.put("username", SdkManager.getInstance().userAccount.getUserName());
        return params;
    }
}
