/*
 * Renders through a BackupViewRenderer as one chain step. render posts a prepare event to the main
 * handler and installs a callback on the renderer. It then renders directly if already on the main
 * looper, or posts a BackupRenderRunnable otherwise. Success hands expressView to the chain's
 * finish listener and marks the chain rendered. Failure only passes the code to the listener and
 * never moves on to a later strategy.
 */
package ad.nativeexpress.render;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import ad.handler.MainThreadExecutor;
import app.ad.cache.RenderPrepareEvent;
import app.ad.nativeexpress.render.BackupRenderInfo;
import app.ad.nativeexpress.render.BackupRenderRunnable;
import app.ad.nativeexpress.render.BackupViewRenderer;
import ads.sdk.util.RenderExecutor;

public class NativeRenderStrategy implements RenderStrategy {
    public Context context;
    public AbstractExpressView expressView;
    public RenderContext renderContext;

    public NativeRenderStrategy(Context context, RenderContext renderContext, AbstractExpressView expressView) {
        this.context = context;
        this.expressView = expressView;
        this.renderContext = renderContext;
    }

    @Override
    public boolean render(final RenderChain chain) {
        final RenderChainImpl chainImpl = (RenderChainImpl) chain;
        MainThreadExecutor.getHandler().post(new RenderPrepareEvent(((BackupRenderInfo) renderContext.state).tracker));
        // expressView must be a BackupViewRenderer; the callback is installed before rendering
        // starts so the result has somewhere to go.
        BackupViewRenderer viewRenderer = (BackupViewRenderer) expressView;
        viewRenderer.listener = new RenderCallback() {
            @Override
            public void onRenderSuccess(final View view, final RenderCallback2 callback) {
                if (chainImpl.isRendered()) return;
                if (chainImpl.listener != null) {
                    chainImpl.listener.onRenderFinish(expressView, callback);
                }
                // Unlike the other strategies, the chain is marked rendered even without a
                // listener, so any later success is ignored.
                chainImpl.rendered.getAndSet(true);
            }

            @Override
            public void onRenderFail(int errorCode) {
                if (chainImpl.listener == null) return;
                ((NativeExpressView) chainImpl.listener).o(errorCode);
            }
        };
        // 渲染需要在主线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            viewRenderer.render();
        } else {
            RenderExecutor.HandlerHolder.handler.post(new BackupRenderRunnable(viewRenderer));
        }
        // True stops proceed from trying later strategies.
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

    }
}
