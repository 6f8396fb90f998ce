package com.zennerel.ads.platform.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a merged ad unit's list from the ad server: which platform's ad unit to load, in
 * which order (reqId), and its load status ("1" loaded, "0" failed) once tried.
 */
public class MergeAdBean {
    @SerializedName("platform")
    private AdPlatform adPlatform;
    private String adUnitId;
    private Integer reqId;
    private String mergeAdUnitId;
    private String status;

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Integer getReqId() {
        return reqId;
    }

    public String getMergeAdUnitId() {
        return mergeAdUnitId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
