package com.zennerel.extension.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
}
