/*
 * Singleton that shows a mediated interstitial ad on request. showInterstitial stores the caller's
 * callback and activity, then fetches a bean list for the ad unit on an io thread. Each bean
 * becomes a platform adapter created by reflection, and the adapters are loaded group by group.
 * Within a group every adapter loads at once; when all have answered, the loaded ones are sorted
 * by request id and the first is shown on the main thread. If a group yields nothing, the next
 * queued group is tried. The inherited hasInvokedAd flag blocks a new showInterstitial until the
 * current one shows an ad or fails.
 */
package com.zennerel.ads.platform.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennerel.ads.platform.MergeAdsManager;
import com.zennerel.ads.platform.callbacks.MergeInterstitialAdCallback;
import com.zennerel.ads.platform.models.AdPlatform;
import com.zennerel.ads.platform.models.MergeAdBean;
import com.zennerel.extension.ads.mediation.MediationInterstitialAd;
import com.zennerel.extension.ads.mediation.callbacks.MediationInterstitialAdInteractionCallback;
import com.zennerel.extension.ads.mediation.callbacks.MediationInterstitialAdLoadCallback;
import com.sdk.common.utils.ReflectionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MergeInterstitialAdManager extends AbstractMergeAdManager<MediationInterstitialAd> {
    
    /**
     * Maps a platform name to the adapter class name that getMediationAdInstance instantiates by
     * reflection; init trims it to the classes actually present.
     */
    private static Map<String, String> mSupportedMediationAdMap;
    
    static {
        mSupportedMediationAdMap = new HashMap<>();
        mSupportedMediationAdMap.put(AdPlatform.TENCENT_ADNET.getName(), "com.zennerel.extension.ads.MergeGDTInterstitialAd");
    }
    
    private MergeInterstitialAdCallback mMergeInterstitialAdCallback;
    /**
     * The ad picked for display. The interaction callbacks read it for click and open reports, and
     * it is cleared when the ad closes.
     */
    private MediationInterstitialAd mCurrentInterstitialAd;
    
    public static MergeInterstitialAdManager getInstance() {
        return SingletonHolder.instance;
    }
    
    /**
     * The JVM creates the instance on the first getInstance call, and class initialization makes
     * that creation thread-safe without locking.
     */
    public static class SingletonHolder {
        static MergeInterstitialAdManager instance = new MergeInterstitialAdManager();
        
        private SingletonHolder() {
        }
    }
    
    private MergeInterstitialAdManager() {
    }
    
    @Override
    public void init() {
        // Entries are removed through the iterator rather than the map, so they can be dropped
        // while iterating without a ConcurrentModificationException. A platform whose adapter
        // class is absent then fails checkSupportedMediationAd and yields no instance.
        Iterator<Map.Entry<String, String>> iterator = mSupportedMediationAdMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            boolean isClassFound = ReflectionUtils.findClass(entry.getValue());
            if (!isClassFound) {
                iterator.remove();
            }
        }
    }
    
    @Override
    public void release() {
        // Only the shared activity and context are cleared. A list request already in flight keeps
        // the activity it captured, and the callback and current ad stay set.
        mActivity = null;
        mAppContext = null;
    }
    
    @Override
    public boolean checkSupportedMediationAd(String adPlatformName) {
        return mSupportedMediationAdMap.containsKey(adPlatformName);
    }
    
    /**
     * 获取平台对应的插屏广告渠道实例
     *
     * @param adPlatformName 广告渠道名称
     * @return 插屏广告渠道实例，无法创建时返回 null
     */
    @Override
    public MediationInterstitialAd getMediationAdInstance(String adPlatformName) {
        String className = mSupportedMediationAdMap.get(adPlatformName);
        if (className == null || TextUtils.isEmpty(className)) {
            return null;
        }
        // The platform must have been initialized through MergeAdsManager before an adapter is
        // built; otherwise the bean is skipped by the caller.
        boolean hasMediationAdInitialized = MergeAdsManager.getInstance().checkHasMediationAdInitialized(adPlatformName);
        if (!hasMediationAdInitialized) {
            log("InterstitialAd 广告平台未初始化：" + adPlatformName);
            return null;
        }
        boolean supported = checkSupportedMediationAd(adPlatformName);
        if (!supported) {
            log("不支持的Interstitial广告平台：" + adPlatformName);
            return null;
        }
        try {
            // Any reflective failure is printed and turned into null, so one broken adapter only
            // drops its own bean from the load list.
            return ReflectionUtils.instantiateClassWithConstructor(className, MediationInterstitialAd.class);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException |
                 InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private void loadMediationInterstitialAds(Activity activity, List<MediationInterstitialAd> mediationInterstitialAds) {
        Flowable.create(new FlowableOnSubscribe<MediationInterstitialAd>() {
            @Override
            public void subscribe(FlowableEmitter<MediationInterstitialAd> emitter) {
                // A null or empty group completes at once, so toSortedList emits an empty list and
                // the consumer moves on to the next group or reports failure.
                if (mediationInterstitialAds == null || mediationInterstitialAds.size() == 0) {
                    emitter.onComplete();
                    return;
                }
                // A one-element array lets the anonymous load callbacks increment a shared
                // counter, since captured locals must be effectively final.
                final int[] loadFinishCount = {0};
                final int totalCount = mediationInterstitialAds.size();
                for (MediationInterstitialAd mediationInterstitialAd : mediationInterstitialAds) {
                    // Each adapter gets the bundle from getLocalParams, or a fresh one when that
                    // is null, with its bean's ad unit id put in.
                    Bundle bundle = getLocalParams();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    MergeAdBean mergeAdBean = (MergeAdBean) mediationInterstitialAd.getTag();
                    bundle.putString("adUnitId", mergeAdBean.getAdUnitId());
                    // The bean's request id is copied onto the adapter so the comparator below can
                    // order the loaded ads.
                    mediationInterstitialAd.setRequestId(mergeAdBean.getReqId());
                    log("interstitialAd loaded startLoad , className = " + mediationInterstitialAd.getClass().getSimpleName());
                    mediationInterstitialAd.setMediationAdLoadCallback(new MediationInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(MediationInterstitialAd ad) {
                            log("interstitialAd loaded, className = " + ad.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                            mergeAdBean.setStatus("1");
                            // The tag is set again on the ad passed to the callback so the status
                            // and reports see the same bean.
                            ad.setTag(mergeAdBean);
                            emitter.onNext(ad);
                            checkCompleted();
                        }
                        
                        @Override
                        public void onAdFailedToLoad(int errorCode, String message) {
                            log("interstitialAd loaded failed, className = " + mediationInterstitialAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                            mergeAdBean.setStatus("0");
                            checkCompleted();
                        }
                        
                        // Loaded and failed paths both count toward completion. With a group of
                        // three where two fail and one loads, the third answer brings the count to
                        // 3, onComplete fires, and the sorted list holds the one loaded ad.
                        private void checkCompleted(){
                            // Every finished load appends its bean here, so the status report
                            // covers all groups tried since the list was last cleared.
                            mAdLoadStatusList.add(mergeAdBean);
                            loadFinishCount[0]++;
                            if (loadFinishCount[0] == totalCount) {
                                emitter.onComplete();
                            }
                        }
                    });
                    mediationInterstitialAd.loadAd(activity, bundle);
                }
            }
        }, BackpressureStrategy.BUFFER)
                .parallel()
                .runOn(Schedulers.io())
                .sequential()
                .toSortedList(new Comparator<MediationInterstitialAd>() {
                    @Override
                    public int compare(MediationInterstitialAd ad1, MediationInterstitialAd ad2) {
                        // Ascending order by request id, so the loaded ad whose bean has the
                        // smallest request id ends up first and is the one shown.
                        return ad1.getRequestId().compareTo(ad2.getRequestId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MediationInterstitialAd>>() {
                    @Override
                    public void accept(List<MediationInterstitialAd> mediationInterstitialAds) throws Throwable {
                        log("interstitialAd load finish,  Thread = " + Thread.currentThread().getName());
                        if (mediationInterstitialAds != null && mediationInterstitialAds.size() > 0) {
                            // The load status is reported once per request, either here when an ad
                            // is found or below when the queue runs out.
                            reportAdLoadStatus(mAppContext, getCurrentAdListId(), mAdLoadStatusList);
                            mCurrentInterstitialAd = mediationInterstitialAds.get(0);
                            mCurrentInterstitialAd.setMediationAdInteractionCallback(new MediationInterstitialAdInteractionCallback() {
                                @Override
                                public void onAdClicked() {
                                    reportOnAdClicked(mAppContext, mCurrentInterstitialAd);
                                    if (mMergeInterstitialAdCallback != null) {
                                        mMergeInterstitialAdCallback.onAdClicked();
                                    }
                                }
                                
                                @Override
                                public void onAdClosed() {
                                    // The current ad is dropped on close, so later click or open
                                    // reports have no ad to refer to.
                                    mCurrentInterstitialAd = null;
                                    if (mMergeInterstitialAdCallback != null) {
                                        mMergeInterstitialAdCallback.onAdClosed();
                                    }
                                }
                                
                                @Override
                                public void onAdOpened() {
                                    reportOnAdOpened(mAppContext, mCurrentInterstitialAd);
                                    if (mMergeInterstitialAdCallback != null) {
                                        mMergeInterstitialAdCallback.onAdOpened();
                                    }
                                }
                            });
                            mCurrentInterstitialAd.showAd(activity, new Bundle());
                            // The guard is released as soon as showAd is called, not when the ad
                            // closes.
                            hasInvokedAd = false;
                        } else {
                            // When no ad loaded in this group, the next queued group is tried;
                            // only after the queue is empty is the caller told of the failure.
                            if (mMediationAdQueue.isEmpty()) {
                                reportAdLoadStatus(mAppContext, getCurrentAdListId(), mAdLoadStatusList);
                                hasInvokedAd = false;
                                if (mMergeInterstitialAdCallback != null) {
                                    mMergeInterstitialAdCallback.onAdFailedToLoad(1539, "加载插屏广告失败");
                                }
                                log("加载插屏广告失败");
                            } else {
                                List<MediationInterstitialAd> nextMediationInterstitialAds = mMediationAdQueue.poll();
                                // Recursion continues with the same activity until a group yields
                                // an ad or the queue is empty.
                                loadMediationInterstitialAds(activity, nextMediationInterstitialAds);
                            }
                        }
                    }
                });
    }
    
    private void loadMediationInterstitialAdsWrapper(Activity activity, List<MergeAdBean> mergeAdBeans) {
        // The status list and group queue are shared fields, so they are reset here before each
        // new bean list is loaded.
        mAdLoadStatusList.clear();
        mMediationAdQueue.clear();
        int parallelCount = getParallelCount();
        // A parallel count of zero is raised to one so the split always gets a positive group
        // size.
        if (parallelCount == 0) {
            parallelCount = 1;
        }
        List<MediationInterstitialAd> mediationInterstitialAds = new ArrayList<>();
        for (MergeAdBean mergeAdBean : mergeAdBeans) {
            MediationInterstitialAd mediationAdInstance = getMediationAdInstance(mergeAdBean.getAdPlatform().getName());
            // Beans whose platform is unsupported, uninitialized or cannot be instantiated are
            // skipped, which may leave the list empty.
            if (mediationAdInstance == null) {
                continue;
            }
            // tag为转化后的合并后台请求返回的每个广告渠道的源数据数据
            mediationAdInstance.setTag(mergeAdBean);
            mediationInterstitialAds.add(mediationAdInstance);
        }
        // 加载广告列表
        List<List<MediationInterstitialAd>> adQueue = splitMediationAdList(mediationInterstitialAds, parallelCount);
        mMediationAdQueue.addAll(adQueue);
        // Only the first group is loaded now; the rest wait in the queue and are polled by the
        // load consumer when a group yields no ad.
        loadMediationInterstitialAds(activity, mMediationAdQueue.poll());
    }
    
    private void requestInterstitialAdList(Context context, String adUnitId) {
        // The ad unit id is stored first so that status reporting at the end of loading uses this
        // request's id.
        setCurrentAdListId(adUnitId);
        // The ads load with the activity held when the list was asked for, even if release clears
        // it before the list arrives.
        final Activity activity = mActivity;
        final Observable<List<MergeAdBean>> observable = Observable.create(new ObservableOnSubscribe<List<MergeAdBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MergeAdBean>> emitter) {
                // emitAdList runs on an io thread because of subscribeOn below, and its result is
                // delivered on the main thread.
                emitAdList(emitter, adUnitId);
            }
        });
        Observer<List<MergeAdBean>> observer = new Observer<List<MergeAdBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            
            @Override
            public void onNext(List<MergeAdBean> mergeAdBeans) {
                // An empty or null list ends the request at once and frees the guard so the caller
                // may try again.
                if (mergeAdBeans == null || mergeAdBeans.isEmpty()) {
                    hasInvokedAd = false;
                    if (mMergeInterstitialAdCallback != null) {
                        mMergeInterstitialAdCallback.onAdFailedToLoad(1539, "请求插屏广告列表为空");
                    }
                    log("请求插屏广告列表为空");
                    return;
                }
                loadMediationInterstitialAdsWrapper(activity, mergeAdBeans);
            }
            
            @Override
            public void onError(Throwable e) {
                // A failed list request is reported to the caller the same way as an empty list.
                hasInvokedAd = false;
                if (mMergeInterstitialAdCallback != null) {
                    mMergeInterstitialAdCallback.onAdFailedToLoad(1539, "请求插屏广告列表为空");
                }
                log("请求插屏广告列表为空");
            }
            
            @Override
            public void onComplete() {
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    
    public void loadInterstitialAd(Activity activity, String adUnitId) {
    
    }
    
    /**
     * Synchronized so two calls cannot both pass the hasInvokedAd check. A second call while a
     * request is running returns without touching its callback.
     */
    public synchronized void showInterstitial(Activity activity, String adUnitId, MergeInterstitialAdCallback adCallback) {
        if (hasInvokedAd) return;
        hasInvokedAd = true;
        mMergeInterstitialAdCallback = adCallback;
        // The application context is kept for reporting, while the activity is needed to load and
        // show the ad.
        mAppContext = activity.getApplicationContext();
        mActivity = activity;
        requestInterstitialAdList(activity, adUnitId);
    }
}
