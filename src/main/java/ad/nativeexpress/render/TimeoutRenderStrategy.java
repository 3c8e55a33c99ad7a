/*
 * Runs a TimeoutTarget render on a background executor while a scheduled task enforces
 * renderContext.timeout in milliseconds. Whichever comes first settles the step. Success cancels
 * the timer and delivers the renderer to the chain's finish listener, while failure and expiry
 * both go through failRender. failRender is guarded by the chain's rendered flag and this
 * strategy's finished flag, so only the first failure reports and moves the chain on.
 */
package ad.nativeexpress.render;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import ad.handler.MainThreadExecutor;
import ad.nativeexpress.timeout.TimeoutTarget;
import ad.thread.AdScheduler;
import app.ad.cache.DelayedCacheTask;
import app.ad.nativeexpress.render.BackupRenderInfo;
import app.ad.nativeexpress.render.TimeoutRenderTask;
import ads.sdk.util.CacheUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimeoutRenderStrategy implements RenderStrategy {
    /**
     * Pending expiry task; it is nulled once cancelled, which makes later cancelTimeout calls
     * return early.
     */
    public ScheduledFuture<?> timeoutTask;
    /**
     * Set after failRender completes, so later failures or a late expiry are ignored.
     */
    public AtomicBoolean finished;
    public TimeoutTarget renderer;
    public ExpressActionListener listener;
    public Context context;
    public RenderContext renderContext;

    public TimeoutRenderStrategy(Context context, RenderContext renderContext, TimeoutTarget renderer, ExpressActionListener listener) {
        this.context = context;
        this.renderContext = renderContext;
        this.listener = listener;
        this.finished = new AtomicBoolean(false);
        this.renderer = renderer;
        this.renderer.actionListener = this.listener;
    }

    @Override
    public boolean render(final RenderChain chain) {
        // 超时时间无效时直接按失败处理
        int timeout = renderContext.timeout;
        // Any value of zero or more starts the timer: 3000 schedules expiry three seconds out, and
        // 0 schedules it at once.
        if (timeout < 0) {
            failRender(chain, 107);
        } else {
            timeoutTask = AdScheduler.getScheduledExecutor().schedule(new TimeoutTask(1, chain), timeout, TimeUnit.MILLISECONDS);
            RenderCallback callback = new RenderCallback() {
                @Override
                public void onRenderSuccess(final View view, final RenderCallback2 callback) {
                    // The timer is cancelled before the rendered check, so even a success arriving
                    // after another strategy won still stops it.
                    cancelTimeout();
                    RenderChainImpl chainImpl = (RenderChainImpl) chain;
                    if (chainImpl.isRendered()) return;
                    // Without a listener the chain is not marked rendered.
                    if (chainImpl.listener == null) return;
                    chainImpl.listener.onRenderFinish(renderer, callback);
                    chainImpl.rendered.getAndSet(true);
                }

                @Override
                public void onRenderFail(int errorCode) {
                    failRender(chain, errorCode);
                }
            };
            // renderer must also be a TimeoutRenderTask; the callback is set before the runnable
            // is submitted so the background render can report through it.
            TimeoutRenderTask renderTask = (TimeoutRenderTask) this.renderer;
            renderTask.callback = callback;
            AdScheduler.getExecutor().execute(renderTask.renderRunnable);
        }
        // Returns true even after an immediate failure, since failRender has already advanced the
        // chain.
        return true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void release() {
        // Destroys the renderer and drops any pending expiry.
        renderer.destroy();
        cancelTimeout();
    }

    /**
     * 取消超时任务
     */
    public final void cancelTimeout() {
        try {
            if (timeoutTask == null || timeoutTask.isCancelled()) {
                return;
            }
            // cancel(false) does not interrupt an expiry already running; failRender's guards
            // cover that case.
            timeoutTask.cancel(false);
            timeoutTask = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 渲染失败时交给下一个策略，没有下一个则通知失败
     */
    public final void failRender(RenderChain chain, int errorCode) {
        RenderChainImpl chainImpl = (RenderChainImpl) chain;
        if (chainImpl.isRendered()) return;
        if (finished.get()) return;

        cancelTimeout();
        BackupRenderInfo renderInfo = (BackupRenderInfo) renderContext.state;
        // The failure is posted as a DelayedCacheTask on the main handler and reported through
        // CacheUtils before the chain moves on.
        MainThreadExecutor.getHandler().post(new DelayedCacheTask(renderInfo.tracker, errorCode));
        CacheUtils.reportRenderError(errorCode, renderInfo.reportContext, renderInfo.reportMeta, renderInfo.reportTag);
        if (chainImpl.hasNext(TimeoutRenderStrategy.this)) {
            chainImpl.proceed(TimeoutRenderStrategy.this);
        } else {
            if (chainImpl.listener == null) return;
            ((NativeExpressView) chainImpl.listener).o(errorCode);
        }
        // finished is set only after proceed or the listener call returns.
        finished.getAndSet(true);
    }

    public class TimeoutTask implements Runnable {
        public RenderChain callback;

        public TimeoutTask(int renderMode, RenderChain callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // timedOut is raised before failRender, so the renderer is flagged even when
            // failRender returns early on its guards.
            renderer.timedOut = true;
            failRender(callback, 107);
        }
    }
}
