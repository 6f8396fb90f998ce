/*
 * Loads and shows full-screen video ads from several ad platforms through one shared instance. It
 * fetches a list of platform entries for a merged ad unit and builds an adapter for each entry by
 * reflection. It then loads the adapters batch by batch until a batch yields at least one loaded
 * ad. Control runs from requestFullScreenAdList (list fetched on an io thread, handled on the main
 * thread) to loadMediationFullScreenVideoAdsWrapper, which queues the batches, then to
 * loadMediationFullScreenVideoAds, which either keeps the loaded ad with the lowest request id or
 * moves on to the next batch. The flags hasInvokedAd and hasInvokedLoadMediationAd block shows and
 * new batch runs while a load is in progress, and the load-finish paths clear them. Closing a
 * shown ad drops it and requests a new list for the same merged unit, so the next ad is loaded
 * ahead of time.
 */
package com.zennerel.ads.platform.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennerel.ads.platform.MergeAdsManager;
import com.zennerel.ads.platform.callbacks.MergeFullScreenVideoCallback;
import com.zennerel.ads.platform.models.AdPlatform;
import com.zennerel.ads.platform.models.MergeAdBean;
import com.zennerel.extension.ads.mediation.MediationFullScreenVideoAd;
import com.zennerel.extension.ads.mediation.callbacks.MediationFullScreenVideoAdInteractionCallback;
import com.zennerel.extension.ads.mediation.callbacks.MediationFullScreenVideoAdLoadCallback;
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
import java.util.Set;

/**
 * desc: 全屏视频广告管理类
 */
public class MergeFullScreenVideoAdManager extends AbstractMergeAdManager<MediationFullScreenVideoAd> {

    /**
     * Set from loadMediationFullScreenVideoAdsWrapper until a batch run ends, either with an ad or
     * with every batch tried. While it is set, new lists and show calls are both ignored. It is
     * volatile so a write on one thread is seen by the others.
     */
    private volatile boolean hasInvokedLoadMediationAd = false;

    /**
     * Callback from the most recent show call. Results of later loads also go to it, including
     * loads started by loadFullScreenVideoAd or by closing an ad; it is null until the first show.
     */
    private MergeFullScreenVideoCallback mMergeFullScreenVideoCallback;

    /**
     * The loaded ad ready to show, or null. It is set when a batch finishes with at least one
     * loaded ad and cleared when the shown ad closes or reports a display error.
     */
    private MediationFullScreenVideoAd mCurrentFullScreenVideoAd;

    /**
     * Maps a platform name to the adapter class name that is instantiated by reflection. It is
     * static, so pruning done by init lasts for the whole process.
     */
    private static Map<String, String> mSupportedMediationAdMap;

    static {
        mSupportedMediationAdMap = new HashMap<>();
        mSupportedMediationAdMap.put(AdPlatform.CSJ.getName(), "com.zennerel.extension.ads.MergeTTFullScreenVideoAd");
        mSupportedMediationAdMap.put(AdPlatform.KS.getName(), "com.zennerel.extension.ads.MergeKSFullScreenVideoAd");
        mSupportedMediationAdMap.put(AdPlatform.ADMOB.getName(), "com.zennerel.extension.ads.MergeAdmobFullScreenVideoAd");
        mSupportedMediationAdMap.put(AdPlatform.MINTEGRAL.getName(), "com.zennerel.extension.ads.MergeMintegralFullScreenVideoAd");
        mSupportedMediationAdMap.put(AdPlatform.TENCENT_ADNET.getName(), "com.zennerel.extension.ads.MergeGDTFullScreenVideoAd");
        mSupportedMediationAdMap.put(AdPlatform.SIGMOB.getName(), "com.zennerel.extension.ads.MergeSigmobFullScreenVideoAd");
    }

    public static MergeFullScreenVideoAdManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private, so getInstance is the only way to reach an instance.
     */
    private MergeFullScreenVideoAdManager() {

    }

    /**
     * The holder class is loaded, and the single instance built, on the first getInstance call;
     * JVM class initialization makes this happen once even across threads.
     */
    public static class SingletonHolder {
        static MergeFullScreenVideoAdManager instance = new MergeFullScreenVideoAdManager();

        private SingletonHolder() {
        }
    }

    @Override
    public void init() {
        // Removes each platform whose adapter class ReflectionUtils.findClass reports as absent.
        // Removal goes through the iterator, so the map is not changed under the loop. After this,
        // checkSupportedMediationAd turns those platforms away.
        Set<Map.Entry<String, String>> entries = mSupportedMediationAdMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            if (!ReflectionUtils.findClass(next.getValue())) {
                iterator.remove();
            }
        }
    }

    /**
     * 加载全屏视频广告
     *
     * @param activity
     * @param mergeAdUnitId
     */
    public void loadFullScreenVideoAd(Activity activity, String mergeAdUnitId) {
        // The activity is kept here because the load that follows the list uses mActivity; a load
        // before any show would otherwise hand the adapters none.
        this.mActivity = activity;
        // No callback is stored here, so load results go to the callback from an earlier show, if
        // any. mAppContext is also not set here, so reports use the context from setAppContext or
        // an earlier show.
        requestFullScreenAdList(activity.getApplicationContext(), mergeAdUnitId);
    }

    /**
     * 展示全屏视频
     *
     * @param activity
     */
    public synchronized void showFullScreenVideoAd(Activity activity, String mergeAdUnitId, MergeFullScreenVideoCallback mergeFullScreenVideoCallback) {
        // Returns silently while an earlier show or list request is pending, or while a batch is
        // loading; the caller gets no callback in that case.
        if (hasInvokedAd) {
            return;
        }

        if (hasInvokedLoadMediationAd) {
            return;
        }

        // Cleared only on the load-finish paths, on list-request errors and on a display error, so
        // a second show before those run is ignored.
        hasInvokedAd = true;

        mMergeFullScreenVideoCallback = mergeFullScreenVideoCallback;

        this.mActivity = activity;
        this.mAppContext = activity.getApplicationContext();

        // With an ad ready, it is shown at once and stays current until it closes or errors.
        // Without one, a new list is requested and the caller is told right away that no ad was
        // loaded. The ad picked by that load is kept for a later show, and hasInvokedAd stays set
        // until the load ends.
        if (mCurrentFullScreenVideoAd != null) {
            mCurrentFullScreenVideoAd.showAd(activity, new Bundle());
        } else {
            requestFullScreenAdList(activity.getApplicationContext(), mergeAdUnitId);
            if (mMergeFullScreenVideoCallback != null) {
                mMergeFullScreenVideoCallback.onError(1539, "广告未加载");
            }
        }
    }

    /**
     * 是否加载全屏视频成功
     */
    public boolean hasFullScreenVideoAdLoaded() {
        return mCurrentFullScreenVideoAd != null;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Clears only the held activity and context; the current ad, the callback and both flags
        // remain, and a later show sets the activity and context again.
        mActivity = null;
        mAppContext = null;
    }

    /**
     * 获取全屏视频广告平台
     *
     * @param platformName
     * @return
     */
    @Override
    public MediationFullScreenVideoAd getMediationAdInstance(String platformName) {
        // Returning null makes the wrapper skip the entry. That happens when the platform is not
        // in MergeAdsManager's initialized set, has no adapter class in the map, fails
        // checkHasMediationAdInitialized, or is not supported.
        if (!MergeAdsManager.getInstance().initializedMediationAdSet.contains(platformName)) {
            return null;
        }

        String className = mSupportedMediationAdMap.get(platformName);
        if (className == null || TextUtils.isEmpty(className)) {
            return null;
        }

        // 检查广告平台是否已经初始化
        boolean hasMediationAdInitialized = MergeAdsManager.getInstance().checkHasMediationAdInitialized(platformName);
        if (!hasMediationAdInitialized) {
            log("FullScreenVideoAd 广告平台未初始化：" + platformName);
            return null;
        }

        boolean isSupportedAdPlatform = checkSupportedMediationAd(platformName);
        if (!isSupportedAdPlatform) {
            log("不支持的FullScreenVideoAd广告平台：" + platformName);
            return null;
        }

        try {
            // Reflection failures are printed and fall through to the null below rather than being
            // thrown.
            return ReflectionUtils.instantiateClassWithConstructor(className, MediationFullScreenVideoAd.class);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean checkSupportedMediationAd(String mediationAdName) {
        // Reads the map after any pruning by init, so a platform counts as supported only while
        // its entry remains.
        return mSupportedMediationAdMap.containsKey(mediationAdName);
    }

    public void loadMediationFullScreenVideoAdsWrapper(Activity activity, List<MergeAdBean> mergeAdBeanList) {
        // A list that arrives while a batch run is in progress is dropped, not queued.
        if (hasInvokedLoadMediationAd) {
            return;
        }
        hasInvokedLoadMediationAd = true;

        // Both shared collections are reset for this run. mAdLoadStatusList gathers each entry's
        // outcome across all batches, and mMediationAdQueue holds the batches still to try.
        mAdLoadStatusList.clear();
        mMediationAdQueue.clear();

        // A parallel count of 0 is raised to 1, so the split below never receives zero.
        int parallelCount = getParallelCount();
        if (parallelCount == 0) {
            parallelCount = 1;
        }
        // 过滤不支持的广告平台
        List<MediationFullScreenVideoAd> mediationFullScreenVideoAds = new ArrayList<>();
        for (MergeAdBean mergeAdBean : mergeAdBeanList) {
            MediationFullScreenVideoAd mediationFullScreenVideoAd = getMediationAdInstance(mergeAdBean.getAdPlatform().getName());
            if (mediationFullScreenVideoAd == null) {
                continue;
            }
            // The bean is attached as the adapter's tag; the load step, the status report and the
            // close handler all read it back from there.
            mediationFullScreenVideoAd.setTag(mergeAdBean);
            mediationFullScreenVideoAds.add(mediationFullScreenVideoAd);
        }

        List<List<MediationFullScreenVideoAd>> mediationFullScreenVideoAdsList = splitMediationAdList(mediationFullScreenVideoAds, parallelCount);
        mMediationAdQueue.addAll(mediationFullScreenVideoAdsList);

        // Starts with the first batch; later batches are polled only when a batch ends with no
        // loaded ad.
        loadMediationFullScreenVideoAds(activity, mMediationAdQueue.poll());
    }

    /**
     * 加载全屏视频广告列表
     *
     * @param activity
     * @param mediationFullScreenVideoAds 广告平台全屏视频广告列表
     */
    private void loadMediationFullScreenVideoAds(Activity activity, List<MediationFullScreenVideoAd> mediationFullScreenVideoAds) {
        // With no subscribeOn, Flowable.create runs this body on the calling thread, so every
        // adapter in the batch starts loading within this call. Each adapter reports back through
        // its own load callback.
        Flowable.create(new FlowableOnSubscribe<MediationFullScreenVideoAd>() {
            @Override
            public void subscribe(FlowableEmitter<MediationFullScreenVideoAd> emitter) {
                // A null batch (what poll returns on an empty queue) or an empty batch completes
                // at once. accept then gets an empty list and handles it as a batch with no loaded
                // ad.
                if (mediationFullScreenVideoAds == null || mediationFullScreenVideoAds.size() == 0) {
                    emitter.onComplete();
                    return;
                }

                // The one-element array lets the callbacks increment a shared counter of finished
                // adapters, whether they succeeded or failed. When the counter reaches the batch
                // size, the stream completes. Example: in a batch of three where two adapters fail
                // and one loads, the third callback completes the stream and the sorted list holds
                // one ad.
                final int[] index = {0};
                final int count = mediationFullScreenVideoAds.size();
                for (MediationFullScreenVideoAd mediationFullScreenVideoAd : mediationFullScreenVideoAds) {
                    // Local params come from getLocalParams, or from a new Bundle when that
                    // returns null, and receive this entry's ad unit id before loadAd.
                    Bundle localParams = getLocalParams();
                    if (localParams == null) {
                        localParams = new Bundle();
                    }
                    final MergeAdBean mergeAdBean = (MergeAdBean) mediationFullScreenVideoAd.getTag();
                    localParams.putString("adUnitId", mergeAdBean.getAdUnitId());
                    // The bean's request id is copied onto the adapter because the sort below
                    // orders loaded ads by it.
                    mediationFullScreenVideoAd.setRequestId(mergeAdBean.getReqId());

                    log("fullScreenVideoAd loaded startLoad , className = " + mediationFullScreenVideoAd.getClass().getSimpleName());
                    mediationFullScreenVideoAd.setMediationAdLoadCallback(new MediationFullScreenVideoAdLoadCallback() {
                        @Override
                        public void onAdLoaded(MediationFullScreenVideoAd mediationFullScreenVideoAd) {
                            log("fullScreenVideoAd loaded, className = " + mediationFullScreenVideoAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                            // 上传合并广告位加载成功
                            mergeAdBean.setStatus("1");
                            mediationFullScreenVideoAd.setTag(mergeAdBean);

                            // Only loaded ads are emitted; failures just count toward completion.
                            emitter.onNext(mediationFullScreenVideoAd);
                            checkCompleted();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode, String errorMessage) {
                            log("fullScreenVideoAd loaded failed, className = " + mediationFullScreenVideoAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                            // Status "0" marks a failed entry and "1" a loaded one; both kinds end
                            // up in mAdLoadStatusList for reportAdLoadStatus.
                            mergeAdBean.setStatus("0");
                            checkCompleted();
                        }

                        private void checkCompleted() {
                            // The bean is added after its status is set, so each finished entry is
                            // reported with its outcome.
                            mAdLoadStatusList.add(mergeAdBean);
                            if (++index[0] == count) {
                                emitter.onComplete();
                            }
                        }
                    });
                    mediationFullScreenVideoAd.loadAd(activity, localParams);
                }
            }
        }, BackpressureStrategy.BUFFER)
                .parallel()
                .runOn(AndroidSchedulers.mainThread())
                .sequential()
                .toSortedList(new Comparator<MediationFullScreenVideoAd>() {
                    // Emissions are moved to the main thread and collected until the stream
                    // completes, then sorted ascending by request id. So the ad with the lowest id
                    // wins even if another one loaded first.
                    @Override
                    public int compare(MediationFullScreenVideoAd o1, MediationFullScreenVideoAd o2) {
                        // 升序排列
                        return o1.getRequestId().compareTo(o2.getRequestId());
                    }
                })
                .subscribe(new Consumer<List<MediationFullScreenVideoAd>>() {
                    @Override
                    public void accept(List<MediationFullScreenVideoAd> mediationFullScreenVideoAds) throws Throwable {
                        // Runs once per batch, after every adapter in that batch has called back.
                        log("fullScreenVideoAd load finish,  Thread = " + Thread.currentThread().getName());
                        if (mediationFullScreenVideoAds != null && mediationFullScreenVideoAds.size() > 0) {
                            // Success: all statuses gathered so far, including those from earlier
                            // batches that failed, are reported under the current list id.
                            reportAdLoadStatus(mAppContext, getCurrentAdListId(), mAdLoadStatusList);

                            // 默认取第一个
                            mCurrentFullScreenVideoAd = mediationFullScreenVideoAds.get(0);
                            // The handlers read the field, not the ad picked here, so they act on
                            // whichever ad is current when they fire.
                            mCurrentFullScreenVideoAd.setMediationAdInteractionCallback(new MediationFullScreenVideoAdInteractionCallback() {
                                @Override
                                public void onAdClosed() {
                                    // The completion report must run before
                                    // onFullScreenVideoAdClosed, because that method clears
                                    // mCurrentFullScreenVideoAd and starts loading the next ad.
                                    if (mMergeFullScreenVideoCallback != null) {
                                        mMergeFullScreenVideoCallback.onAdClosed();
                                    }
                                    reportOnAdCompleted(mAppContext, mCurrentFullScreenVideoAd);
                                    onFullScreenVideoAdClosed();
                                }

                                @Override
                                public void onError(String msg) {
                                    if (mMergeFullScreenVideoCallback != null) {
                                        mMergeFullScreenVideoCallback.onError(1539, msg);
                                    }
                                    // 出错时清除当前广告; the show guard is lifted too, so a later
                                    // show asks for a new list.
                                    mCurrentFullScreenVideoAd = null;
                                    hasInvokedAd = false;
                                }

                                @Override
                                public void onAdOpened() {
                                    if (mMergeFullScreenVideoCallback != null) {
                                        mMergeFullScreenVideoCallback.onAdOpened();
                                    }
                                    reportOnAdOpened(mAppContext, mCurrentFullScreenVideoAd);
                                }

                                @Override
                                public void onAdClicked() {
                                    if (mMergeFullScreenVideoCallback != null) {
                                        mMergeFullScreenVideoCallback.onAdClicked();
                                    }
                                    reportOnAdClicked(mAppContext, mCurrentFullScreenVideoAd);
                                }
                            });
                            // Both flags are cleared only after the ad is stored, so a show that
                            // comes later finds it ready.
                            hasInvokedAd = false;
                            hasInvokedLoadMediationAd = false;
                        } else {
                            // No ad in this batch. With no batches left, the run ends as a
                            // failure, the statuses are reported and the flags are cleared;
                            // otherwise the next batch loads with the same activity.
                            if (mMediationAdQueue.isEmpty()) {
                                reportAdLoadStatus(mAppContext, getCurrentAdListId(), mAdLoadStatusList);
                                hasInvokedAd = false;
                                hasInvokedLoadMediationAd = false;
                                if (mMergeFullScreenVideoCallback != null) {
                                    mMergeFullScreenVideoCallback.onAdFailedToLoad(1539, "加载全屏视频广告失败");
                                }
                                log("加载全屏视频广告失败");
                            } else {
                                List<MediationFullScreenVideoAd> fullScreenVideoAds = mMediationAdQueue.poll();
                                loadMediationFullScreenVideoAds(activity, fullScreenVideoAds);
                            }
                        }
                    }
                });

    }

    /**
     * Clears the current ad before requesting a new list, so hasFullScreenVideoAdLoaded is false
     * until the next load finishes. The merged unit id comes from the closed ad's tag; with no
     * tag, nothing is requested.
     */
    private void onFullScreenVideoAdClosed() {
        if (mCurrentFullScreenVideoAd != null) {
            MergeAdBean mergeAdBean = (MergeAdBean) mCurrentFullScreenVideoAd.getTag();
            mCurrentFullScreenVideoAd = null;
            if (mergeAdBean != null) {
                String mergeAdUnitId = mergeAdBean.getMergeAdUnitId();

                // 获取广告列表
                requestFullScreenAdList(mAppContext, mergeAdUnitId);
            }
        }
    }

    /**
     * 请求全屏广告列表
     *
     * @param context
     * @param mergeAdUnitId
     */
    private void requestFullScreenAdList(Context context, String mergeAdUnitId) {
        // Stores the unit id so the load-finish paths report statuses under it.
        setCurrentAdListId(mergeAdUnitId);
        // The adapters load with the activity held when the list was asked for, even if release
        // clears it before the list arrives.
        final Activity activity = mActivity;
        Observable<List<MergeAdBean>> observable = Observable.create(new ObservableOnSubscribe<List<MergeAdBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MergeAdBean>> emitter) throws Throwable {
                emitAdList(emitter, mergeAdUnitId);
            }
        });

        // emitAdList runs on an io thread; the list is handled on the main thread, where batch
        // loading then starts.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MergeAdBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<MergeAdBean> mergeAdBeanList) {
                        // An empty or null list clears only hasInvokedAd, since no batch run has
                        // begun; the callback gets a load failure.
                        if (mergeAdBeanList == null || mergeAdBeanList.isEmpty()) {
                            hasInvokedAd = false;
                            if (mMergeFullScreenVideoCallback != null) {
                                mMergeFullScreenVideoCallback.onAdFailedToLoad(1539, "请求全屏广告列表为空");
                            }
                            log("请求全屏广告列表为空");
                        } else {
                            loadMediationFullScreenVideoAdsWrapper(activity, mergeAdBeanList);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A list request error also lifts the show guard and reports through
                        // onError.
                        hasInvokedAd = false;
                        if (mMergeFullScreenVideoCallback != null) {
                            mMergeFullScreenVideoCallback.onError(1539, throwable.toString());
                        }
                        log("请求全屏广告列表为空");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the context used by the report calls; loadFullScreenVideoAd does not set it.
     */
    public void setAppContext(Context appContext) {
        mAppContext = appContext;
    }
}
