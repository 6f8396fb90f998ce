package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zennerel.extension.ads.mediation.MediationInterstitialAd;

/**
 * Interstitial backed by the GDT SDK's unified interstitial. It counts as loaded once the SDK has
 * received the ad.
 */
public class MergeGDTInterstitialAd extends MediationInterstitialAd {
    private UnifiedInterstitialAD mUnifiedInterstitialAD;

    @Override
    public void loadAd(final Activity activity, Bundle localParams) {
        super.loadAd(activity, localParams);
        // Releases the ad from an earlier load, if there is one, before a new one is requested.
        this.destroy(activity);

        String gdtAdUnitId = localParams.getString("adUnitId");
        if (failIfAdUnitIdEmpty(gdtAdUnitId, "GDT interstitialAd")) {
            return;
        }
        // The SDK shows the ad over the activity it was created with.
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, gdtAdUnitId, new MergeGDTInterstitialADListener());
        mUnifiedInterstitialAD.loadAD();
    }

    @Override
    public void showAd(Activity activity, Bundle localParams) {
        super.showAd(activity, localParams);
        showIfLoaded("GDT interstitialAd", () -> mUnifiedInterstitialAD.show());
    }

    @Override
    public void destroy(Activity activity) {
        if (mUnifiedInterstitialAD != null) {
            mUnifiedInterstitialAD.destroy();
            mUnifiedInterstitialAD = null;
            mAdLoaded = false;
        }
    }

    class MergeGDTInterstitialADListener implements UnifiedInterstitialADListener {

        @Override
        public void onADReceive() {
            log("GDT interstitialAd 加载成功");
            mAdLoaded = true;
            MergeGDTInterstitialAd.super.onAdLoaded(MergeGDTInterstitialAd.this);
        }

        @Override
        public void onNoAD(AdError adError) {
            loadFailed(1539, String.format("GDT interstitialAd 加载失败，错误码：%s，%s", adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADOpened() {
            MergeGDTInterstitialAd.super.onAdOpened();
        }

        @Override
        public void onADClicked() {
            MergeGDTInterstitialAd.super.onAdClicked();
        }

        @Override
        public void onADClosed() {
            log("GDT interstitialAd 关闭");
            MergeGDTInterstitialAd.super.onAdClosed();
        }
    }
}
