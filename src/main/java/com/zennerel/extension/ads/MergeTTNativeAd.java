/*
 * Loads one express native ad through the SDK and hands its rendered view to the mediation base
 * class. loadAd checks the unit id from the Bundle, builds an AdSlot sized from the pixel values
 * and starts the request. The load callback keeps the first ad, attaches the interaction listener
 * and renders it. Only a successful render with a non-null view sets the native view and reports
 * loaded. Load, empty-list and render failures all go to onAdFailedToLoad. mTTNativeExpressAd is
 * shared by loadAd, both callbacks and destroy, and each load releases the previous ad first.
 */
package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zennerel.extension.ads.mediation.MediationNativeAd;

import java.util.List;

public class MergeTTNativeAd extends MediationNativeAd {
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTNativeExpressAd;
    private Activity mActivity;

    @Override
    public void loadAd(final Activity activity, Bundle localParams) {
        super.loadAd(activity, localParams);
        // Any previous ad is released before a new request, so a reload does not keep the old ad
        // alive.
        this.destroy(activity);
        this.mActivity = activity;

        String ttAdUnitId = localParams.getString("adUnitId");
        // Width and height are read as pixels, default to 600 each, and pass through px2dip before
        // reaching the slot.
        int expressWidth = localParams.getInt("width", 600);
        int expressHeight = localParams.getInt("height", 600);

        // A null or empty id fails with 1538 and no SDK request is made.
        if (TextUtils.isEmpty(ttAdUnitId)) {
            log("TT nativeAd adUnitId为空");
            onAdFailedToLoad(1538, "TT nativeAd adUnitId为空");
            return;
        }
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // setAdCount(1) asks for a single ad, which is why the load callback only reads
        // list.get(0).
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setCodeId(ttAdUnitId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(px2dip(activity.getApplicationContext(), expressWidth), px2dip(activity.getApplicationContext(), expressHeight))
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new MergeTTNativeAdLoadCallback());
    }

    @Override
    public void showAd(Activity activity, Bundle localParams) {
        super.showAd(activity, localParams);
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public void destroy(Activity activity) {
        // Repeated calls, or a call before any ad has loaded, do nothing; mActivity is cleared
        // only when an ad is released.
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd.destroy();
            mTTNativeExpressAd = null;
            mActivity = null;
        }
    }

    class MergeTTNativeAdLoadCallback implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            String errMsg = String.format("TT nativeAd 加载失败，错误码: %s, %s", code, message);
            log(errMsg);
            MergeTTNativeAd.super.onAdFailedToLoad(1539, errMsg);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty list counts as a load failure with the same 1539 code as an SDK
            // error.
            if(list == null || list.size() == 0) {
                MergeTTNativeAd.super.onAdFailedToLoad(1539, "TTNativeExpressAd 列表为空");
            } else{
                mTTNativeExpressAd = list.get(0);
                mTTNativeExpressAd.setExpressInteractionListener(new MergeTTNativeInteractionCallback());
                // Loading only yields the ad object; onAdLoaded waits for the render result
                // delivered to MergeTTNativeInteractionCallback.
                mTTNativeExpressAd.render();
            }
        }
    }

    class MergeTTNativeInteractionCallback implements TTNativeExpressAd.ExpressAdInteractionListener {

        @Override
        public void onAdClicked(View view, int type) {
            MergeTTNativeAd.super.onAdClicked();
        }

        @Override
        public void onAdShow(View view, int type) {
            MergeTTNativeAd.super.onAdOpened();
        }

        @Override
        public void onRenderFail(View view, String message, int code) {
            log("TT nativeAd 渲染失败");
            MergeTTNativeAd.super.onAdFailedToLoad(1539, "TT nativeAd 渲染失败");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // A success callback without a view is reported the same way as onRenderFail.
            if(view == null) {
                log("TT nativeAd 渲染失败");
                MergeTTNativeAd.super.onAdFailedToLoad(1539, "TT nativeAd 渲染失败");
                return;
            }
            // The view is set before onAdLoaded so that code reacting to the loaded event can
            // already get it.
            MergeTTNativeAd.this.setNativeAdView(view);
            MergeTTNativeAd.super.onAdLoaded(MergeTTNativeAd.this);
        }
    }
}
