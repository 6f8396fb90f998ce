/*
 * Base class for ad managers that load mediation ads from an ad configuration list obtained
 * through MergeAdsManager. Subclasses supply init, the platform support check, the per-platform
 * instance factory and release. The base class holds the per-request state: the current list id, a
 * pass-through Bundle, the parallel count, load-status records, a queue of ad batches and the
 * single-use flag hasInvokedAd. The split methods cut a list into consecutive chunks that a
 * subclass can queue and poll one at a time. The report methods send status, opened, clicked and
 * completed events to MergeAdsManager, reading the MergeAdBean that each ad carries as its tag.
 */
package com.zennerel.ads.platform.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.zennerel.ads.platform.MergeAdsManager;
import com.zennerel.ads.platform.models.MergeAdBean;
import com.zennerel.extension.ads.mediation.MediationAd;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 聚合广告管理器抽象类
 */
public abstract class AbstractMergeAdManager<T extends MediationAd> {

    /**
     * 广告列表请求ID
     */
    private String currentAdListId;

    /**
     * 外部透传参数
     */
    private Bundle localParams;

    /**
     * 保存当前列表广告加载信息
     */
    protected List<MergeAdBean> mAdLoadStatusList = new ArrayList<>();

    /**
     * 媒体广告加在轮询队列
     */
    protected Queue<List<T>> mMediationAdQueue = new LinkedList<>();

    /**
     * Activity
     */
    protected Activity mActivity;
    /**
     * App Context
     */
    protected Context mAppContext;

    /**
     * 并行加载的数量
     */
    private int parallelCount;

    /**
     * 单次使用
     */
    protected volatile boolean hasInvokedAd = false;


    /**
     * 将原始广告列表进行切分为多个子列表
     * @param list
     * @param length
     * @return
     */
    public List<List<MergeAdBean>> splitList(List<MergeAdBean> list, int length) {
        // 检查输入参数的合法性
        if (list == null || list.isEmpty() || length <= 0) {
            // Returns a new empty list for null or empty input or a non-positive length, so a
            // length of 0 never reaches the division below.
            return new ArrayList<>(0);
        }
        // 计算分割后的子列表总数
        final int LENGTH = list.size();
        // Ceiling division: 7 items with length 3 give (7 + 2) / 3 = 3 groups, covering [0,3),
        // [3,6) and [6,7).
        final int GROUP_COUNT = (LENGTH + length - 1) / length;
        List<List<MergeAdBean>> resultList = new ArrayList<>(GROUP_COUNT);
        // 分割列表
        for (int i = 0; i < GROUP_COUNT; i++) {
            // Each chunk is a subList view over the input, not a copy, so structurally changing
            // the input afterwards invalidates the chunks.
            resultList.add(list.subList(i * length, Math.min((i + 1) * length, LENGTH)));
        }
        return resultList;
    }

    /**
     * 将原始媒体广告列表进行切分为多个子列表
     * @param list
     * @param length
     * @return
     */
    public List<List<T>> splitMediationAdList(List<T> list, int length) {
        // 检查输入参数的合法性
        if (list == null || list.isEmpty() || length <= 0) {
            return new ArrayList<>(0);
        }
        // 计算分割后的子列表总数
        final int LENGTH = list.size();
        // Same ceiling division: 5 ads with a parallel count of 2 give 3 batches of 2, 2 and 1.
        final int GROUP_COUNT = (LENGTH + length - 1) / length;
        List<List<T>> resultList = new ArrayList<>(GROUP_COUNT);
        // 分割列表
        for (int i = 0; i < GROUP_COUNT; i++) {
            // As in splitList, each batch is a view over the list passed in.
            resultList.add(list.subList(i * length, Math.min((i + 1) * length, LENGTH)));
        }
        return resultList;
    }

    /**
     * Subclasses prepare their platform tables here before any load.
     */
    public abstract void init();

    /**
     * 检查是已支持的聚合广告平台
     *
     * @param platformName 广告平台名称
     * @return
     */
    public abstract boolean checkSupportedMediationAd(String platformName);

    /**
     * 根据广告平台名称，获取具体聚合广告平台实现实例
     *
     * @param platformName
     * @return
     */
    public abstract T getMediationAdInstance(String platformName);

    public abstract void release();

    /**
     * 获取一份n个元素的拷贝
     * @param list
     * @return
     */
    public ArrayList<MergeAdBean> copyLoadRecord(List<MergeAdBean> list) {
        // Shallow copy that holds the same MergeAdBean objects, so later status changes on a bean
        // show in both lists; null or empty input gives an empty list.
        ArrayList<MergeAdBean> copy = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            copy.addAll(list);
        }
        return copy;
    }

    /**
     * 广告加载状态上报
     * @param context
     * @param adListId
     * @param data
     */
    public void reportAdLoadStatus(Context context, String adListId, List<MergeAdBean> data) {
        // Sends the whole record list under the "status" event together with the given list id.
        MergeAdsManager.getInstance().report("status", adListId, data);
    }

    /**
     * 上报广告打开后的结果
     * @param context
     * @param ad
     */
    public void reportOnAdOpened(Context context, MediationAd ad) {
        // A null ad produces no report.
        if (ad == null) {
            return;
        }
        // Relies on the subclass having stored the ad's MergeAdBean as its tag before loading; any
        // other tag type throws ClassCastException here.
        MergeAdBean adBean = (MergeAdBean) ad.getTag();
        // Uses the stored current list id, so the event is tied to the most recent list request.
        MergeAdsManager.getInstance().report("opened", getCurrentAdListId(), adBean);
    }

    /**
     * 上报广告点击事件
     * @param context
     * @param ad
     */
    public void reportOnAdClicked(Context context, MediationAd ad) {
        if (ad == null) {
            return;
        }
        MergeAdBean adBean = (MergeAdBean) ad.getTag();
        MergeAdsManager.getInstance().report("clicked", getCurrentAdListId(), adBean);
    }

    /**
     * 上报观看广告完成后的结果
     * @param context
     * @param ad
     */
    public void reportOnAdCompleted(Context context, MediationAd ad) {
        if (ad == null) {
            return;
        }
        MergeAdBean adBean = (MergeAdBean) ad.getTag();
        MergeAdsManager.getInstance().report("completed", getCurrentAdListId(), adBean);
    }

    /**
     * 请求广告列表并交给订阅者，失败时发出错误；在订阅所在的io线程运行
     * @param emitter
     * @param mergeAdUnitId
     */
    protected void emitAdList(ObservableEmitter<List<MergeAdBean>> emitter, String mergeAdUnitId) {
        try {
            // requestAdList runs synchronously on the subscribing thread. Any Exception it throws
            // goes to onError, so the subscriber sees either one list followed by completion, or
            // one error.
            emitter.onNext(MergeAdsManager.getInstance().requestAdList(mergeAdUnitId));
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    public Bundle getLocalParams() {
        return localParams;
    }

    public void setLocalParams(Bundle localParams) {
        this.localParams = localParams;
    }

    /**
     * Set at the start of each list request and read by the opened, clicked and completed reports.
     */
    public String getCurrentAdListId() {
        return currentAdListId;
    }

    public void setCurrentAdListId(String currentAdListId) {
        this.currentAdListId = currentAdListId;
    }

    public int getParallelCount() {
        return parallelCount;
    }

    /**
     * A negative value makes the split methods return no batches.
     */
    public void setParallelCount(int parallelCount) {
        this.parallelCount = parallelCount;
    }

    public void log(String message) {
        // Logs at error level, tagged with the concrete subclass's simple name.
        Log.e(getClass().getSimpleName(), message);
    }
}
