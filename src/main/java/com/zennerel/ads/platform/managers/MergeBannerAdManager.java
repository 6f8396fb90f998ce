/*
 * Singleton that fills one banner slot by trying mediation platforms in batches and handing the
 * chosen banner's view to a business callback. showBannerAd sets the single-use flag, stores the
 * callback, activity and size/refresh parameters, and destroys any previous banner.
 * requestBannerAdList then fetches the configuration list on an io thread.
 * loadMediationBannerAdsWrapper creates a platform ad object by reflection for each configuration,
 * splits the objects into batches of the parallel count, and loads the first batch.
 * loadMediationBannerAds loads a batch and, on the main thread, either shows the successful ad
 * with the lowest request id or moves on to the next queued batch. hasInvokedAd is cleared on
 * success, on an empty or failed list request, and when every batch has failed.
 */
package com.zennerel.ads.platform.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zennerel.ads.platform.MergeAdsManager;
import com.zennerel.ads.platform.callbacks.MergeBannerAdCallback;
import com.zennerel.ads.platform.models.AdPlatform;
import com.zennerel.ads.platform.models.MergeAdBean;
import com.zennerel.extension.ads.mediation.MediationBannerAd;
import com.zennerel.extension.ads.mediation.callbacks.MediationBannerAdInteractionCallback;
import com.zennerel.extension.ads.mediation.callbacks.MediationBannerAdLoadCallback;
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

public class MergeBannerAdManager extends AbstractMergeAdManager<MediationBannerAd> {

    /**
     * These private fields hide the base class's protected fields of the same names, and this
     * class reads and writes only its own copies.
     */
    private Activity mActivity;
    private Context mAppContext;
    /**
     * 当前等待渲染的广告实例
     */
    private MediationBannerAd mCurrentBannerAd;

    /**
     * 业务方广告回调
     */
    public MergeBannerAdCallback mMergeBannerAdCallback;

    /**
     * Private so that the only instance is the one SingletonHolder creates when getInstance first
     * loads the holder class.
     */
    private MergeBannerAdManager() {

    }

    public static MergeBannerAdManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Static map from platform name to implementation class name, shared by the singleton. init
     * prunes entries whose class cannot be found.
     */
    private static Map<String, String> mSupportedMediationAdMap = new HashMap<>();

    static {
        mSupportedMediationAdMap.put(AdPlatform.CSJ.getName(), "com.zennerel.extension.ads.MergeTTBannerAd");
        mSupportedMediationAdMap.put(AdPlatform.ADMOB.getName(), "com.zennerel.extension.ads.MergeAdmobBannerAd");
        mSupportedMediationAdMap.put(AdPlatform.MINTEGRAL.getName(), "com.zennerel.extension.ads.MergeMintegralBannerAd");
        mSupportedMediationAdMap.put(AdPlatform.TENCENT_ADNET.getName(), "com.zennerel.extension.ads.MergeGDTBannerAd");
    }

    @Override
    public boolean checkSupportedMediationAd(String platformName) {
        return mSupportedMediationAdMap.containsKey(platformName);
    }

    @Override
    public MediationBannerAd getMediationAdInstance(String platformName) {
        String className = mSupportedMediationAdMap.get(platformName);
        // TextUtils.isEmpty also treats null as empty, so either check alone rejects an unmapped
        // platform.
        if (className == null || TextUtils.isEmpty(className)) {
            return null;
        }
        // Platforms that MergeAdsManager has not initialized are skipped with a log line, even
        // when their class is present.
        if (!MergeAdsManager.getInstance().checkHasMediationAdInitialized(platformName)) {
            log("BannerAd 广告平台未初始化：" + platformName);
            return null;
        }
        if (!checkSupportedMediationAd(platformName)) {
            log("不支持的BannerAd广告平台：" + platformName);
            return null;
        }
        try {
            // Creates a fresh ad object on every call, so each load attempt gets its own instance.
            // Reflection failures are printed and return null, which the caller skips.
            return ReflectionUtils.instantiateClassWithConstructor(
                    className,
                    MediationBannerAd.class
            );
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException
                | InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void init() {
        // Removes entries through the iterator because removing from the map inside a for-each
        // loop would throw ConcurrentModificationException. After pruning, both
        // checkSupportedMediationAd and getMediationAdInstance treat a platform with a missing
        // class as unsupported.
        Iterator<Map.Entry<String, String>> iterator = mSupportedMediationAdMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (!ReflectionUtils.findClass(entry.getValue())) {
                iterator.remove();
            }
        }
    }

    /**
     * 释放管理类持有的资源
     */
    @Override
    public void release() {
        // Clears only the activity and context references. The current banner, the callback and
        // hasInvokedAd are left as they are.
        mActivity = null;
        mAppContext = null;
    }

    /**
     * 预加载
     * @param activity
     * @param adListId
     */
    public void loadBannerAd(Activity activity, String adListId) {
        // Only stores the activity, and showBannerAd overwrites it anyway.
        this.mActivity = activity;
        // 暂不实现
    }

    /**
     * 请求图片广告列表
     * @param context        {@link Context}
     * @param bannerAdListId {@link String}
     */
    private void requestBannerAdList(Context context, String bannerAdListId) {
        // Set before the request so that the status report and the later opened and clicked
        // reports use this list id.
        setCurrentAdListId(bannerAdListId);
        // Captured now, so the asynchronous callbacks keep this activity even if the field changes
        // later.
        final Activity activity = mActivity;
        // subscribeOn(io) runs the blocking list request off the main thread.
        // observeOn(mainThread) delivers onNext and onError on the main thread.
        Observable.create(
                        new ObservableOnSubscribe<List<MergeAdBean>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<MergeAdBean>> emitter) {
                                emitAdList(emitter, bannerAdListId);
                            }
                        }
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MergeAdBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MergeAdBean> adConfig) {
                        if (adConfig == null || adConfig.isEmpty()) {
                            // Clearing the flag lets a later showBannerAd call run.
                            hasInvokedAd = false;
                            if (null != mMergeBannerAdCallback) {
                                mMergeBannerAdCallback.onAdFailedToLoad(1539, "请求Banner列表为空。");
                            }
                            log("请求Banner列表为空。");
                            return;
                        }
                        // Loads with the Activity that showBannerAd stored before the request, even
                        // if release has cleared it since, not with the context argument.
                        loadMediationBannerAdsWrapper(activity, adConfig);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reports the same code 1539 and message as an empty
                        // list, so the caller cannot tell the two apart.
                        hasInvokedAd = false;
                        if (null != mMergeBannerAdCallback) {
                            mMergeBannerAdCallback.onAdFailedToLoad(1539, "请求Banner列表为空。");
                        }
                        log("请求Banner列表为空。");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载聚合广告
     *
     * @param adConfig {@link List<MergeAdBean>} 广告列表
     */
    private void loadMediationBannerAdsWrapper(Activity activity, List<MergeAdBean> adConfig) {
        // Drops the records and batches of any earlier request, so reports and fallback batches
        // belong only to this list.
        mAdLoadStatusList.clear();
        mMediationAdQueue.clear();
        int parallelCount = getParallelCount();
        // An unset count of 0 becomes 1, one ad per batch, so ads are tried one after another.
        // With 5 usable ads and a count of 2, the batches are 2, 2 and 1.
        if (parallelCount==0){
            parallelCount=1;
        }
        List<MediationBannerAd> mediationAds = new ArrayList<>();
        for (MergeAdBean mediationAdConfiguration : adConfig) {
            String platformName = mediationAdConfiguration.getAdPlatform().getName();
            // Configurations whose platform is unsupported, uninitialized or not instantiable are
            // skipped, and no status record is made for them.
            MediationBannerAd mediationAd = getMediationAdInstance(platformName);
            if (mediationAd == null) {
                continue;
            }
            // The tag links the ad to its configuration bean; load callbacks, the sort key and the
            // reports read it back.
            mediationAd.setTag(mediationAdConfiguration);
            mediationAds.add(mediationAd);
        }
        List<List<MediationBannerAd>> adList = splitMediationAdList(mediationAds, parallelCount);
        mMediationAdQueue.addAll(adList);
        // poll returns null when no ad object was created. loadMediationBannerAds then completes
        // at once, and the empty result leads to the failure callback.
        List<MediationBannerAd> list = mMediationAdQueue.poll();
        loadMediationBannerAds(activity, list);
    }

    /**
     * 使用Rx并行加载聚合广告
     */
    private void loadMediationBannerAds(Activity activity, List<MediationBannerAd> bannerAds) {
        // Emits each ad that loads successfully, and completes once every ad in the batch has
        // reported either success or failure. BUFFER keeps every emitted ad for the sorted list.
        Flowable.create(new FlowableOnSubscribe<MediationBannerAd>() {
                            @Override
                            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull FlowableEmitter<MediationBannerAd> emitter) throws Throwable {
                                if (bannerAds == null || bannerAds.size() == 0) {
                                    emitter.onComplete();
                                    return;
                                }
                                // A one-element array lets the anonymous callbacks share and
                                // increment one counter. Completion depends on each ad in the
                                // batch calling back exactly once.
                                final int[] index = {0};
                                final int count = bannerAds.size();
                                for (MediationBannerAd bannerAd : bannerAds) {
                                    // When showBannerAd has set the Bundle, every ad in the batch
                                    // receives that same object, and each iteration rewrites its
                                    // adUnitId just before calling loadAd.
                                    Bundle localParams = getLocalParams();
                                    if (localParams == null) {
                                        localParams = new Bundle();
                                    }
                                    MergeAdBean tag = (MergeAdBean) bannerAd.getTag();
                                    localParams.putString("adUnitId", tag.getAdUnitId());
                                    // The request id comes from the configuration and becomes the
                                    // sort key that ranks successful ads.
                                    bannerAd.setRequestId(tag.getReqId());
                                    log("bannerAd loaded startLoad , className = " + bannerAd.getClass().getSimpleName());
                                    // 向各聚合广告平台发起请求
                                    bannerAd.setMediationAdLoadCallback(new MediationBannerAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(MediationBannerAd ad) {
                                            // Status "1" marks success and "0" marks failure,
                                            // written on the shared configuration bean.
                                            log("bannerAd loaded, className = " + ad.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                                            // bannerAd成功,状态变为1
                                            tag.setStatus("1");
                                            ad.setTag(tag);
                                            // onNext runs before checkCompleted, so the last ad to
                                            // succeed is emitted before the batch completes.
                                            emitter.onNext(ad);
                                            checkCompleted();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode, String errorMsg) {
                                            log("bannerAd loaded failed, className = " + bannerAd.getClass().getSimpleName() + " Thread = " + Thread.currentThread().getName());
                                            // bannerAd失败,状态变为0
                                            tag.setStatus("0");
                                            checkCompleted();
                                        }

                                        private void checkCompleted() {
                                            // Records accumulate across batches of the same list,
                                            // because only the wrapper clears this list.
                                            mAdLoadStatusList.add(tag);
                                            index[0]++;
                                            // In a batch of 2 with one success and one failure,
                                            // the counter reaches 2, the Flowable completes, and
                                            // the sorted list holds the one ad.
                                            if (index[0] == count) {
                                                emitter.onComplete();
                                            }
                                        }
                                    });
                                    // The load callback is attached before loadAd, so a callback
                                    // fired during loadAd is not missed.
                                    bannerAd.loadAd(activity, localParams);
                                }
                            }
                        }, BackpressureStrategy.BUFFER)
                        .parallel()
                        .runOn(Schedulers.io())
                        .sequential()
                        .toSortedList(new Comparator<MediationBannerAd>() {
                            @Override
                            public int compare(MediationBannerAd ad1, MediationBannerAd ad2) {
                                // Sorts in ascending request id order, so the winner is the
                                // successful ad with the smallest id, not the first one to finish
                                // loading.
                                return ad1.getRequestId().compareTo(ad2.getRequestId());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<MediationBannerAd>>() {
                            @Override
                            public void accept(List<MediationBannerAd> mediationAds) {
                                // Runs on the main thread with every successful ad of this batch.
                                log("bannerAd load finish,  Thread = " + Thread.currentThread().getName());
                                // 按requestId升序排列，取第一个
                                if (null != mediationAds && mediationAds.size() > 0) {
                                    // 上报广告加载状态
                                    reportAdLoadStatus(mAppContext, getCurrentAdListId(), mAdLoadStatusList);
                                    // Other successful ads in the list are neither shown nor
                                    // destroyed here.
                                    mCurrentBannerAd = mediationAds.get(0);
                                    log("bannerAd load finish, currentBanner is " + mCurrentBannerAd.getClass().getSimpleName());
                                    View bannerAdView = mCurrentBannerAd.getBannerView();
                                    // Reports inside this callback read the mCurrentBannerAd field
                                    // when the event fires.
                                    mCurrentBannerAd.setMediationAdInteractionCallback(new MediationBannerAdInteractionCallback() {
                                        @Override
                                        public void onAdClicked() {
                                            reportOnAdClicked(mAppContext, mCurrentBannerAd);
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            if (mMergeBannerAdCallback != null) {
                                                mMergeBannerAdCallback.onAdClosed();
                                            }
                                        }

                                        @Override
                                        public void onAdOpened() {
                                            log("banner#onAdOpened");
                                            reportOnAdOpened(mAppContext, mCurrentBannerAd);
                                        }
                                    });
                                    if (mMergeBannerAdCallback != null) {
                                        mMergeBannerAdCallback.onAdLoaded(bannerAdView);
                                    }
                                    // The flag is cleared after the view has been delivered.
                                    hasInvokedAd = false;
                                } else {  // 全部失败
                                    // 如果队列后续不为空，则接着加载
                                    if (!mMediationAdQueue.isEmpty()) {
                                        // Moves on to the next batch only when every ad in this
                                        // one failed. Earlier records stay in the status list, so
                                        // the final report covers every ad that was tried.
                                        List<MediationBannerAd> list = mMediationAdQueue.poll();
                                        loadMediationBannerAds(activity, list);
                                    } else {
                                        // 上报广告加载状态
                                        reportAdLoadStatus(mAppContext, getCurrentAdListId(), mAdLoadStatusList);
                                        // Reached only when no batch produced an ad.
                                        hasInvokedAd = false;
                                        if (mMergeBannerAdCallback != null) {
                                            mMergeBannerAdCallback.onAdFailedToLoad(1539, "banner加载失败");
                                        }
                                        log("banner加载失败");
                                    }
                                }
                            }
                        });
    }

    /**
     * synchronized together with the volatile flag means a second call made while a request is
     * still in flight returns without any callback.
     */
    public synchronized void showBannerAd(Activity activity, String bannerAdListId, int width, int height, int refreshRate,
                                          MergeBannerAdCallback mergeBannerAdCallback){
        if (hasInvokedAd){
            return;
        }
        hasInvokedAd = true; // 锁，单次使用

        this.mMergeBannerAdCallback = mergeBannerAdCallback;
        this.mActivity = activity;
        // Requires a non-null activity, since its application context is read here.
        this.mAppContext = activity.getApplicationContext();
        if (mCurrentBannerAd != null){
            // Destroys the banner from the previous call before a new request starts, so at most
            // one banner is held.
            mCurrentBannerAd.destroy(activity);
            mCurrentBannerAd = null;
        }

        // 获取透传参数
        Bundle localParams = new Bundle();
        localParams.putInt("width", width);
        localParams.putInt("height", height);
        localParams.putInt("refreshInterval", refreshRate);
        setLocalParams(localParams);

        // 开始请求广告列表
        requestBannerAdList(activity, bannerAdListId);
    }

    /**
     * Holder-class singleton: the JVM creates the instance when this class is first initialized,
     * which happens on the first getInstance call.
     */
    public static class SingletonHolder {
        public static MergeBannerAdManager instance = new MergeBannerAdManager();

        private SingletonHolder() {
        }
    }
}
