/*
 * Routes cache items to one of two background handler threads: high-priority items go to a
 * ManagedCacheThread backed by CacheStorage, others to a CacheThread built on the given AdCache.
 * Handlers exist only after startThreads, which dispatch calls lazily; each thread is started only
 * if it has no looper yet, and each is sent message 5 after 10 seconds. stopThreads quits both
 * threads and clears their queues. Two nested subclasses override all three operations with empty
 * bodies or a bare cast.
 */
package app.ad.cache;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import ads.sdk.util.AdLoader;
import app.common.AppContext;
import app.ad.core.main.video.preload.model.VideoAdModel;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdTaskDispatcher<T extends CacheItem> {
    public CacheThread<T> primaryThread;
    public CacheThread<T> secondaryThread;

    public Handler primaryHandler;
    public Handler secondaryHandler;
    /**
     * Set once both threads are running; dispatch reads it to decide whether startThreads is
     * needed, and stopThreads clears it.
     */
    public AtomicBoolean started;

    public AdTaskDispatcher(AdCache<T> adCache, AdLoader<T> adLoader, CacheThread.PolicyProvider policyProvider, CacheThread.UploadListener uploadListener) {
        this.primaryThread = new CacheThread<>("ttad_bk", CacheThread.defaultPolicy, adCache, adLoader, policyProvider, uploadListener);
        this.secondaryThread = new ManagedCacheThread(new CacheStorage(AppContext.getContext()), adLoader, policyProvider, uploadListener);
        this.started = new AtomicBoolean(false);
    }

    /**
     * Synchronized so concurrent first dispatches start the threads once. Any exception is
     * swallowed and leaves started false.
     */
    public synchronized void startThreads() {
        try {
            if (this.started != null) {
                if (!this.started.get()) {
                    if (this.primaryThread.getLooper() == null) {
                        this.primaryThread.start();
                        // The thread itself is the Handler.Callback, so its handleMessage
                        // processes every message on that thread.
                        Handler handler = new Handler(this.primaryThread.getLooper(), this.primaryThread);
                        this.primaryHandler = handler;
                        Message obtainMessage = handler.obtainMessage();
                        obtainMessage.what = 5;
                        this.primaryHandler.sendMessageDelayed(obtainMessage, 10000);
                    }
                    if (this.secondaryThread.getLooper() == null) {
                        this.secondaryThread.start();
                        Handler handler2 = new Handler(this.secondaryThread.getLooper(), this.secondaryThread);
                        this.secondaryHandler = handler2;
                        Message obtainMessage2 = handler2.obtainMessage();
                        obtainMessage2.what = 5;
                        this.secondaryHandler.sendMessageDelayed(obtainMessage2, 10000);
                    }
                    this.started.set(true);
                }
            }
        } catch (Throwable th) {
        }
    }

    public void dispatch(@NonNull T item) {
        if (!started.get()) {
            startThreads();
        }
        // Both routes use message code 1 with the item as obj; only the target thread differs.
        if (item.isHighPriority()) {
            Message obtainMessage = secondaryHandler.obtainMessage();
            obtainMessage.what = 1;
            obtainMessage.obj = item;
            secondaryHandler.sendMessage(obtainMessage);
            return;
        }
        Message obtainMessage2 = primaryHandler.obtainMessage();
        obtainMessage2.what = 1;
        obtainMessage2.obj = item;
        primaryHandler.sendMessage(obtainMessage2);
    }

    public void stopThreads() {
        started.set(false);
        primaryThread.quit();
        secondaryThread.quit();
        // Removes pending messages, including a delayed message 5 that has not fired yet.
        primaryHandler.removeCallbacksAndMessages(null);
        secondaryHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Uses a prebuilt primary thread, and gives the secondary thread a null loader.
     */
    public AdTaskDispatcher(AdLoader adLoader, CacheThread.PolicyProvider policyProvider, CacheThread.UploadListener uploadListener, CacheThread primaryThread) {
        this.primaryThread = primaryThread;
        this.secondaryThread = new ManagedCacheThread(new CacheStorage(AppContext.getContext()), null, policyProvider, uploadListener);
        this.started = new AtomicBoolean(false);
    }

    /**
     * Leaves every field null; subclasses in this document use it and override all three
     * operations, so those fields are never read.
     */
    public AdTaskDispatcher() {
    }

    /**
     * 无效的缓存调度器
     */
    public static class NoOpCacheDispatcher extends AdTaskDispatcher {
        public static volatile NoOpCacheDispatcher instance;

        @Override
        public synchronized void startThreads() {
        }

        @Override
        public void dispatch(@NonNull CacheItem item) {
            // The cast is the only action; an item of another type throws ClassCastException.
            VideoAdModel model = (VideoAdModel) item;
        }

        @Override
        public void stopThreads() {
        }
    }

    /**
     * Double-checked locking on the volatile field creates at most one NoOpCacheDispatcher.
     */
    public static NoOpCacheDispatcher getInstance() {
        if (NoOpCacheDispatcher.instance == null) {
            synchronized (NoOpCacheDispatcher.class) {
                if (NoOpCacheDispatcher.instance == null) {
                    NoOpCacheDispatcher.instance = new NoOpCacheDispatcher();
                }
            }
        }
        return NoOpCacheDispatcher.instance;
    }

    /**
     * 无效的事件调度器
     */
    public static class NoOpEventDispatcher extends AdTaskDispatcher {

        public static volatile NoOpEventDispatcher instance;

        @Override
        public synchronized void startThreads() {
        }

        @Override
        public void dispatch(@NonNull CacheItem item) {
            AdEventRequest request = (AdEventRequest) item;
        }

        @Override
        public void stopThreads() {
        }
    }
}
