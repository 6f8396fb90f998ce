package com.fenvatro.sdk.models;

/**
 * The host's settings for the SDK: its app id and the backend's API address.
 */
public class AppConfig {
    private final String appId;
    private final String backendUrl;

    public AppConfig(String appId, String backendUrl) {
        this.appId = appId;
        this.backendUrl = backendUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getBackendUrl() {
        return backendUrl;
    }
}
