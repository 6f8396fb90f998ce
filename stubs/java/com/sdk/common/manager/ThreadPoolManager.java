package com.sdk.common.manager;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the maker's common library (not served): runs work off the main thread. Delayed
 * tasks run on a worker thread's looper, so they follow the system clock.
 */
public final class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private Handler scheduler;

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public synchronized void scheduleTask(Runnable task, long delay, TimeUnit unit) {
        if (scheduler == null) {
            HandlerThread thread = new HandlerThread("ThreadPoolManager-scheduler");
            thread.start();
            scheduler = new Handler(thread.getLooper());
        }
        scheduler.postDelayed(task, unit.toMillis(delay));
    }
}
