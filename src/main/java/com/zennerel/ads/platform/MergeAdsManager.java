package com.zennerel.ads.platform;

import com.zennerel.ads.platform.managers.MergeBannerAdManager;
import com.zennerel.ads.platform.managers.MergeFullScreenVideoAdManager;
import com.zennerel.ads.platform.managers.MergeInterstitialAdManager;
import com.zennerel.ads.platform.models.AdPlatform;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Entry point of the mediation layer. The host initialises it once with the ad server's address
 * and the platforms whose SDKs it has set up.
 */
public final class MergeAdsManager {
    private static final MergeAdsManager INSTANCE = new MergeAdsManager();

    /**
     * Names of the platforms the host has initialised.
     */
    public final Set<String> initializedMediationAdSet = new CopyOnWriteArraySet<>();

    private String adServerUrl;

    private MergeAdsManager() {
    }

    public static MergeAdsManager getInstance() {
        return INSTANCE;
    }

    public void init(String adServerUrl, AdPlatform... initializedPlatforms) {
        this.adServerUrl = adServerUrl;
        for (AdPlatform platform : initializedPlatforms) {
            initializedMediationAdSet.add(platform.getName());
        }
        MergeBannerAdManager.getInstance().init();
        MergeInterstitialAdManager.getInstance().init();
        MergeFullScreenVideoAdManager.getInstance().init();
    }

    public boolean checkHasMediationAdInitialized(String platformName) {
        return initializedMediationAdSet.contains(platformName);
    }

    public String getAdServerUrl() {
        return adServerUrl;
    }
}
