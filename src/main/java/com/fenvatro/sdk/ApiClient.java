package com.fenvatro.sdk;

import com.pillow.request.FormRequest;
import com.pillow.request.interfaces.IFormRequestCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts the SDK's API methods to the backend that the app config names.
 */
public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    /**
     * The params of the request being built; each call site sets a fresh set before adding its
     * keys.
     */
    public RequestParams params;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return SdkManager.getInstance().appConfig.getAppId();
    }

    public void request(String method, RequestParams params, IFormRequestCallback callback) {
        Map<String, String> form = new LinkedHashMap<>(params);
        form.put("method", method);
        FormRequest.post(SdkManager.getInstance().appConfig.getBackendUrl(), form, callback);
    }
}
