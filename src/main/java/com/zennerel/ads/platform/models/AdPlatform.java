package com.zennerel.ads.platform.models;

import com.google.gson.annotations.SerializedName;

/**
 * The ad platforms behind the mediation layer, under the names the ad server uses.
 */
public enum AdPlatform {
    @SerializedName("csj") CSJ("csj"),
    @SerializedName("admob") ADMOB("admob"),
    @SerializedName("mintegral") MINTEGRAL("mintegral"),
    @SerializedName("gdt") TENCENT_ADNET("gdt"),
    @SerializedName("ks") KS("ks"),
    @SerializedName("sigmob") SIGMOB("sigmob");

    private final String name;

    AdPlatform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
