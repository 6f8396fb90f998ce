/*
 * Loads a rewarded video through the SDK, plays it on request and relays its lifecycle to the
 * mediation base class. loadAd reads the unit id, orientation and image size from the Bundle and
 * starts the request. The load listener stores the ad and attaches the interaction listener before
 * reporting loaded. isAdLoaded only checks that the stored ad is non-null, so showAd plays it only
 * between a successful load and the close callback, which clears it. A reward is forwarded only
 * when the SDK verifies it, and adCodeSite carries the unit id into log lines.
 */
package com.zennerel.extension.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zennerel.extension.ads.mediation.MediationRewardedVideoAd;

public class MergeTTRewardedVideoAd extends MediationRewardedVideoAd {

    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Holds the unit id of the latest load for log messages; it is set even when that id turns out
     * to be empty.
     */
    String adCodeSite = "";

    @Override
    public void loadAd(final Activity activity, Bundle localParams) {
        super.loadAd(activity, localParams);

        String ttAdUnitId = localParams.getString("adUnitId");
        adCodeSite = ttAdUnitId;
        // Orientation defaults to 0; width and height default to 1080 by 1920 and feed the image
        // size, while the express size stays fixed at 500 by 500.
        int orientation = localParams.getInt("orientation", 0);
        int expressWidth = localParams.getInt("width", 1080);
        int expressHeight = localParams.getInt("height", 1920);

        if (TextUtils.isEmpty(ttAdUnitId)) {
            log("TT rewardedVideo adUnitId 为空");
            super.onAdFailedToLoad(1538, "TT rewardedVideo adUnitId 为空");
            return;
        }

        // orientation 0 maps to 1, anything else to 2
        int slotOrientation = orientation == 0 ? 1 : 2;

        // The application context is passed here rather than the Activity.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ttAdUnitId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setImageAcceptedSize(expressWidth, expressHeight)
                .setOrientation(slotOrientation)
                .build();
        adNative.loadRewardVideoAd(adSlot, new MergeTTRewardVideoAdListener());
    }

    @Override
    public void showAd(Activity activity, Bundle localParams) {
        super.showAd(activity, localParams);

        // Without a stored ad nothing is played and the failure goes to onError, not
        // onAdFailedToLoad.
        if(isAdLoaded()){
            log("TT rewardedVideo 穿山甲激励视频开始展示");
            mTTRewardVideoAd.showRewardVideoAd(activity);
        }else{
            log("TT rewardedVideo 穿山甲激励视频展示失败");
            super.onError("穿山甲激励视频展示失败");
        }
    }

    @Override
    public boolean isAdLoaded() {
        return mTTRewardVideoAd != null;
    }

    class MergeTTRewardVideoAdListener implements TTAdNative.RewardVideoAdListener {

        @Override
        public void onError(int code, String message) {
            // The unit id appears only in the log line; the failure message passed on omits it.
            log(String.format("TT rewardedVideoAd 加载失败，错误码：%s，%s # codeSite = " + adCodeSite, code, message));
            MergeTTRewardedVideoAd.super.onAdFailedToLoad(1539, String.format("TT rewardedVideoAd 加载失败，错误码：%s，%s", code, message));
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            // A null ad is treated as a load failure with code 1539, so isAdLoaded stays false.
            if (ttRewardVideoAd == null) {
                log("TT rewardedVideoAd 加载失败，ttRewardVideoAd == null # codeSite = " + adCodeSite);
                MergeTTRewardedVideoAd.super.onAdFailedToLoad(1539, "TT rewardedVideoAd 加载失败，ttRewardVideoAd == null");
                return;
            }
            log("TT rewardedVideoAd 加载成功 # codeSite = " + adCodeSite);
            mTTRewardVideoAd = ttRewardVideoAd;
            // The interaction listener is attached before onAdLoaded so show, click and close
            // events are caught even if the ad is shown straight away.
            mTTRewardVideoAd.setRewardAdInteractionListener(new MergeTTRewardAdInteractionListener());
            MergeTTRewardedVideoAd.super.onAdLoaded(MergeTTRewardedVideoAd.this);
        }

        /**
         * Only the cached overload that receives the ad writes a log line; this one is ignored.
         */
        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            log("TT onRewardVideoCached 缓存成功, with ttRewardVideoAd # codeSite = " + adCodeSite);
        }
    }

    class MergeTTRewardAdInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

        @Override
        public void onAdShow() {
            MergeTTRewardedVideoAd.super.onAdOpened();
            log("TT onAdShow , ttCodeSite = " + adCodeSite);
        }

        @Override
        public void onAdVideoBarClick() {
            log("TT onAdVideoBarClick");
            MergeTTRewardedVideoAd.super.onAdClicked();
        }

        @Override
        public void onAdClose() {
            log("TT onAdClose");
            // A shown ad is used up, so a later show reports that no ad is loaded.
            mTTRewardVideoAd = null;
            MergeTTRewardedVideoAd.super.onAdClosed();
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {
            log("TT rewardedVideoAd 视频出错 # codeSite = " + adCodeSite);
            // A playback error arrives after loading succeeded, so it is reported through onError.
            MergeTTRewardedVideoAd.super.onError("TT rewardedVideoAd 视频出错");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            log("TT onRewardVerify");
            // The reward is forwarded only when the SDK has verified it.
            if (rewardVerify) {
                MergeTTRewardedVideoAd.super.onRewarded();
            }
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

        }

        @Override
        public void onSkippedVideo() {

        }
    }
}
