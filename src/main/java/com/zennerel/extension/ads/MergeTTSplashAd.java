/*
 * Loads a splash ad through the SDK and, once it renders, keeps its view for display in the
 * inherited mSplashContainer. loadAd checks the unit id, builds an AdSlot with the image size and
 * requests the ad with a 3500 ms timeout. Only a render success with a non-null ad sets mAdLoaded,
 * stores the view and attaches the interaction listener; load success alone is ignored. Load and
 * render failures both go to onAdFailedToLoad with code 1539. showAd adds the stored view only
 * when mAdLoaded is true, and the interaction listener forwards show, click and close events.
 */
package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zennerel.extension.ads.mediation.MediationSplashAd;

public class MergeTTSplashAd extends MediationSplashAd {
    private View mTTSplashView;

    @Override
    public void loadAd(final Activity activity, Bundle localParams) {
        super.loadAd(activity, localParams);

        String ttAdUnitId = localParams.getString("adUnitId");
        // Width and height are pixel sizes for the image, defaulting to 1080 by 1920.
        int expressWidth = localParams.getInt("width", 1080);
        int expressHeight = localParams.getInt("height", 1920);

        // A null or empty id fails with 1538 and no SDK request is made.
        if (TextUtils.isEmpty(ttAdUnitId)) {
            log("TT splashAd adUnitId为空");
            onAdFailedToLoad(1538, "TT splashAd adUnitId为空");
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttAdUnitId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(expressWidth, expressHeight)
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new MergeTTSplashAdLoadCallback(), 3500);
    }

    @Override
    public void showAd(Activity activity, Bundle localParams) {
        super.showAd(activity, localParams);

        // When no ad has rendered, showAd does nothing beyond the base call.
        if(isAdLoaded()) {
            mSplashContainer.setVisibility(View.VISIBLE);
            mSplashContainer.addView(mTTSplashView);
        }
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public boolean isAdLoaded() {
        return mAdLoaded;
    }

    class MergeTTSplashAdLoadCallback implements TTAdNative.CSJSplashAdListener {

        @Override
        public void onSplashRenderSuccess(CSJSplashAd splashAd) {
            if (splashAd == null) {
                log("TT splashAd 为空");
                MergeTTSplashAd.super.onAdFailedToLoad(1539, "TT splashAd 为空");
                return;
            }
            // The flag and view are set before onAdLoaded so that isAdLoaded and showAd work from
            // within the loaded event.
            mAdLoaded = true;
            mTTSplashView = splashAd.getSplashView();
            splashAd.setSplashAdListener(new MergeTTSplashAdInteractionCallback());
            MergeTTSplashAd.super.onAdLoaded(MergeTTSplashAd.this);
        }

        /**
         * Loading alone is not treated as ready; the ad counts as loaded only after it renders.
         */
        @Override
        public void onSplashLoadSuccess(CSJSplashAd splashAd) {

        }

        @Override
        public void onSplashLoadFail(CSJAdError csjAdError) {
            String errMsg = String.format("TT splashAd 加载出错，错误码：%s，%s", csjAdError.getCode(), csjAdError.getMsg());
            log(errMsg);
            MergeTTSplashAd.super.onAdFailedToLoad(1539, errMsg);
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
            // A render failure is reported as a load failure, so callers see one failure path for
            // both stages.
            String errMsg = String.format("TT splashAd 出错，错误码：%s，%s", csjAdError.getCode(), csjAdError.getMsg());
            log(errMsg);
            MergeTTSplashAd.super.onAdFailedToLoad(1539, errMsg);
        }
    }

    class MergeTTSplashAdInteractionCallback implements CSJSplashAd.SplashAdListener {

        @Override
        public void onSplashAdShow(CSJSplashAd splashAd) {
            MergeTTSplashAd.super.onAdOpened();
        }

        @Override
        public void onSplashAdClick(CSJSplashAd splashAd) {
            MergeTTSplashAd.super.onAdClicked();
        }

        @Override
        public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
            MergeTTSplashAd.super.onAdClosed();
        }
    }
}
