package com.zennerel.ads.platform;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pillow.request.FormRequest;
import com.zennerel.ads.platform.managers.MergeBannerAdManager;
import com.zennerel.ads.platform.managers.MergeFullScreenVideoAdManager;
import com.zennerel.ads.platform.managers.MergeInterstitialAdManager;
import com.zennerel.ads.platform.models.AdPlatform;
import com.zennerel.ads.platform.models.MergeAdBean;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Entry point of the mediation layer. The host initialises it once with the ad server's address
 * and the platforms whose SDKs it has set up.
 */
public final class MergeAdsManager {
    private static final MergeAdsManager INSTANCE = new MergeAdsManager();
    private static final Gson GSON = new Gson();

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

    /**
     * 向广告服务器请求聚合广告位的广告列表，同步请求，须在子线程调用
     *
     * @param mergeAdUnitId 聚合广告位ID
     * @return 广告列表
     * @throws IOException 请求失败或服务器返回错误码
     */
    public List<MergeAdBean> requestAdList(String mergeAdUnitId) throws IOException {
        Map<String, String> form = new HashMap<>();
        form.put("mergeAdUnitId", mergeAdUnitId);
        JsonObject reply = JsonParser.parseString(FormRequest.postForm(adServerUrl + "ad/list", form)).getAsJsonObject();
        // Any code other than 0 is a failed request, with info as its text.
        if (reply.get("code").getAsInt() != 0) {
            throw new IOException(reply.get("info").getAsString());
        }
        return GSON.fromJson(reply.get("data"), new TypeToken<List<MergeAdBean>>() {
        }.getType());
    }

    /**
     * 向广告服务器上报，在io线程发送
     *
     * @param type     上报类型：status、opened、clicked、completed
     * @param adListId 广告列表请求ID
     * @param data     上报内容，以JSON发送
     */
    public void report(String type, String adListId, Object data) {
        // The address and form are taken here, so a list changed after this call is sent as it was
        // now, to the server of the time.
        final String url = adServerUrl + "ad/report";
        final Map<String, String> form = new HashMap<>();
        form.put("type", type);
        form.put("adListId", adListId);
        form.put("data", GSON.toJson(data));
        Schedulers.io().scheduleDirect(() -> {
            try {
                FormRequest.postForm(url, form);
            } catch (IOException e) {
                Log.e("MergeAdsManager", "广告上报失败：" + e);
            }
        });
    }
}
