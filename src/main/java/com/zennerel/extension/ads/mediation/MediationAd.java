package com.zennerel.extension.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zennerel.extension.ads.mediation.callbacks.MediationAdInteractionCallback;
import com.zennerel.extension.ads.mediation.callbacks.MediationAdLoadCallback;

/**
 * One ad of one platform behind the mediation layer. The platform adapter loads and shows it and
 * reports through the on* methods, which pass the events to the callbacks the caller set.
 */
public abstract class MediationAd<T extends MediationAd<T>> {

    /**
     * Set by the adapter once its ad can be shown.
     */
    protected boolean mAdLoaded;

    private Object tag;
    private Integer requestId;
    private MediationAdLoadCallback<T> loadCallback;
    private MediationAdInteractionCallback interactionCallback;

    public void loadAd(Activity activity, Bundle localParams) {
        mAdLoaded = false;
    }

    public void showAd(Activity activity, Bundle localParams) {
    }

    public void showAd(Activity activity) {
    }

    public boolean isAdLoaded() {
        return mAdLoaded;
    }

    public void destroy(Activity activity) {
    }

    public void setMediationAdLoadCallback(MediationAdLoadCallback<T> loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setMediationAdInteractionCallback(MediationAdInteractionCallback interactionCallback) {
        this.interactionCallback = interactionCallback;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    public void onAdLoaded(T ad) {
        if (loadCallback != null) {
            loadCallback.onAdLoaded(ad);
        }
    }

    public void onAdFailedToLoad(int errorCode, String errorMsg) {
        if (loadCallback != null) {
            loadCallback.onAdFailedToLoad(errorCode, errorMsg);
        }
    }

    public void onAdOpened() {
        if (interactionCallback != null) {
            interactionCallback.onAdOpened();
        }
    }

    public void onAdClicked() {
        if (interactionCallback != null) {
            interactionCallback.onAdClicked();
        }
    }

    public void onAdClosed() {
        if (interactionCallback != null) {
            interactionCallback.onAdClosed();
        }
    }

    public void onError(String msg) {
        if (interactionCallback != null) {
            interactionCallback.onError(msg);
        }
    }

    public void onRewarded() {
        if (interactionCallback != null) {
            interactionCallback.onRewarded();
        }
    }

    public int px2dip(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    /**
     * Logs a failed load and reports it: 1538 for a missing ad unit id, 1539 for the SDK's failures.
     */
    protected void loadFailed(int errorCode, String errorMsg) {
        log(errorMsg);
        onAdFailedToLoad(errorCode, errorMsg);
    }

    /**
     * Reports an empty ad unit id as load failure 1538; adName starts the message. Returns whether
     * it was empty, in which case the SDK is not asked.
     */
    protected boolean failIfAdUnitIdEmpty(String adUnitId, String adName) {
        if (!TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        loadFailed(1538, adName + " adUnitId为空");
        return true;
    }

    /**
     * Runs show when the ad is loaded; otherwise the show attempt is reported through onError, not
     * as a load failure.
     */
    protected void showIfLoaded(String adName, Runnable show) {
        if (isAdLoaded()) {
            log(adName + " 开始展示");
            show.run();
        } else {
            log(adName + " 展示失败");
            onError(adName + " 展示失败");
        }
    }
}
