package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zennerel.extension.ads.mediation.MediationBannerAd;

import java.util.List;

/**
 * Banner backed by the TT SDK's native express banner. It counts as loaded only after its view has
 * rendered; that view is what getBannerView hands on.
 */
public class MergeTTBannerAd extends MediationBannerAd {
    private TTNativeExpressAd mTTNativeExpressAd;
    private View mBannerView;

    @Override
    public void loadAd(final Activity activity, Bundle localParams) {
        super.loadAd(activity, localParams);
        // Releases the banner from an earlier load, if there is one, before a new one is requested.
        this.destroy(activity);

        String ttAdUnitId = localParams.getString("adUnitId");
        int expressWidth = localParams.getInt("width", 600);
        int expressHeight = localParams.getInt("height", 90);

        if (failIfAdUnitIdEmpty(ttAdUnitId, "TT bannerAd")) {
            return;
        }
        // The manager's width and height are pixels; the slot takes dp. Only one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttAdUnitId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(px2dip(activity.getApplicationContext(), expressWidth), px2dip(activity.getApplicationContext(), expressHeight))
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new MergeTTBannerAdLoadCallback());
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public void destroy(Activity activity) {
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
            mBannerView = null;
        }
    }

    class MergeTTBannerAdLoadCallback implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            loadFailed(1539, String.format("TT bannerAd 加载失败，错误码: %s, %s", code, message));
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            if (list == null || list.isEmpty()) {
                loadFailed(1539, "TT bannerAd 列表为空");
                return;
            }
            // The listener is attached before render() so that the render result reaches it.
            mTTNativeExpressAd = list.get(0);
            mTTNativeExpressAd.setExpressInteractionListener(new MergeTTBannerInteractionCallback());
            mTTNativeExpressAd.render();
        }
    }

    class MergeTTBannerInteractionCallback implements TTNativeExpressAd.ExpressAdInteractionListener {

        @Override
        public void onAdClicked(View view, int type) {
            MergeTTBannerAd.super.onAdClicked();
        }

        @Override
        public void onAdShow(View view, int type) {
            MergeTTBannerAd.super.onAdOpened();
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            loadFailed(1539, "TT bannerAd 渲染失败");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            mBannerView = view;
            MergeTTBannerAd.super.onAdLoaded(MergeTTBannerAd.this);
        }
    }
}
