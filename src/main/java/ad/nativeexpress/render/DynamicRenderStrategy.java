/*
 * Renders the ad through an ExpressRenderer as one step of a RenderChainImpl. render stamps the
 * start time in the BackupRenderInfo held in renderContext.state, posts a start event and hands
 * the renderer a callback. On success the callback records timing, reports, passes the renderer to
 * the chain's finish listener and marks the chain rendered. On failure it reports the error and
 * either moves the chain to the next strategy or passes the code to the listener, cast to
 * NativeExpressView. renderMode picks which event names are used.
 */
package ad.nativeexpress.render;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import ad.handler.MainThreadExecutor;
import ad.nativeexpress.dynamic.DynamicRoot;
import ad.nativeexpress.dynamic.config.RenderConfig;
import ad.nativeexpress.dynamic.material.ExpressMaterialSource;
import ad.nativeexpress.dynamic.material.ImageMaterial;
import ad.nativeexpress.dynamic.renderer.ExpressRenderer;
import ad.thread.AdScheduler;
import app.ad.cache.NamedEventReporter;
import app.ad.cache.RenderErrorEvent;
import app.ad.cache.RenderStartEvent;
import app.ad.nativeexpress.render.BackupRenderInfo;
import app.ad.nativeexpress.render.BackupReportEventTask;
import ads.sdk.util.CacheUtils;

public class DynamicRenderStrategy implements RenderStrategy {
    public int renderMode;
    public Context context;
    public RenderContext renderContext;
    public ThemeStatusBroadcastReceiver themeReceiver;
    public ExpressActionListener listener;
    public ExpressRenderer renderer;

    /**
     * The renderer is built from the same render context and theme receiver, and shares this
     * strategy's action listener.
     */
    public DynamicRenderStrategy(Context context, RenderContext renderContext, ThemeStatusBroadcastReceiver themeReceiver, boolean shouldClip, ExpressMaterialSource materialSource, final ExpressActionListener listener, RenderConfig renderConfig) {
        this.context = context;
        this.renderContext = renderContext;
        this.themeReceiver = themeReceiver;
        this.listener = listener;
        this.renderer = new ExpressRenderer(context, this.themeReceiver, shouldClip, materialSource, renderContext, renderConfig);
        this.renderer.actionListener = this.listener;
        // Image material selects mode 3, whose events carry the "render2" names; any other
        // material selects mode 2.
        if (materialSource instanceof ImageMaterial) {
            renderMode = 3;
        } else {
            renderMode = 2;
        }
    }

    @Override
    public boolean render(final RenderChain chain) {
        final RenderChainImpl chainImpl = (RenderChainImpl) chain;
        // renderContext.state must be a BackupRenderInfo or the cast throws; the start time set
        // here pairs with renderSuccessTime set on success.
        BackupRenderInfo renderInfo = (BackupRenderInfo) renderContext.state;
        renderInfo.renderStartTime = System.currentTimeMillis();
        if (renderMode == 3) {
            MainThreadExecutor.getHandler().post(new RenderStartEvent(renderInfo.tracker, "dynamic_render2_start"));
        } else {
            MainThreadExecutor.getHandler().post(new RenderStartEvent(renderInfo.tracker, "dynamic_render_start"));
        }
        renderer.render(new RenderCallback() {
            @Override
            public void onRenderSuccess(final View view, final RenderCallback2 callback) {
                // If another strategy already delivered a result to the chain, this late success
                // is dropped without any reporting.
                if (chainImpl.isRendered()) return;
                BackupRenderInfo info = (BackupRenderInfo) renderContext.state;
                if (renderMode == 3) {
                    info.tracker.recordEvent("dynamic_sub_render2_end");
                } else {
                    info.tracker.recordEvent("dynamic_sub_render_end");
                }
                info.renderSuccessTime = System.currentTimeMillis();
                String renderType;
                if (renderMode == 3) {
                    MainThreadExecutor.getHandler().post(new NamedEventReporter(info.tracker, "dynamic_render2_success"));
                    renderType = "dynamic2_render";
                } else {
                    MainThreadExecutor.getHandler().post(new NamedEventReporter(info.tracker, "dynamic_render_success"));
                    renderType = "dynamic_backup_native_render";
                }
                // The tracker is closed, then reported twice: once through a BackupReportEventTask
                // on the scheduler and once directly via report().
                info.tracker.setFinished(true);
                AdScheduler.submit(new BackupReportEventTask(info, "dynamic_success", renderType));
                ((BackupRenderInfo) renderContext.state).tracker.report();
                // With no finish listener the chain is not marked rendered, so a later strategy's
                // success could still be delivered.
                if (chainImpl.listener == null) return;
                chainImpl.listener.onRenderFinish(renderer, callback);
                chainImpl.rendered.getAndSet(true);
            }

            @Override
            public void onRenderFail(int errorCode) {
                BackupRenderInfo info = (BackupRenderInfo) renderContext.state;
                // Only when no strategy follows this one is the tracker marked finished.
                boolean hasNext = chainImpl.hasNext(DynamicRenderStrategy.this);
                if (!hasNext) {
                    info.tracker.setFinished(true);
                }
                if (renderMode == 3) {
                    MainThreadExecutor.getHandler().post(new RenderErrorEvent(info.tracker, errorCode, "dynamic_render2_error"));
                } else {
                    MainThreadExecutor.getHandler().post(new RenderErrorEvent(info.tracker, errorCode, "dynamic_render_error"));
                }
                CacheUtils.reportRenderError(errorCode, info.reportContext, info.reportMeta, info.reportTag);
                // Falls through to the next strategy in list order; with none left, the error code
                // goes to the listener, which must be a NativeExpressView.
                if (chainImpl.hasNext(DynamicRenderStrategy.this)) {
                    chainImpl.proceed(DynamicRenderStrategy.this);
                } else {
                    if (chainImpl.listener == null) return;
                    ((NativeExpressView) chainImpl.listener).o(errorCode);
                }
            }
        });
        // Returning true makes RenderChainImpl.proceed stop trying later strategies; the outcome
        // arrives later through the callback.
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
        // Destroys the renderer's root view tree.
        if (renderer != null) renderer.destroy(renderer.root);
    }

    /**
     * Returns null when no renderer exists.
     */
    public DynamicRoot getRenderer() {
        return renderer != null ? renderer.root : null;
    }
}
