/*
 * Renders an ad's backup view and reports the outcome to a RenderListener. tryRender asks the
 * BackupRenderer checker to render into the container. On success it marks the handler as
 * backup-rendered, posts the success task to the main thread, queues the success report, then
 * finds the backup view by tag and passes that view's real size to the listener. getView returns
 * that view afterwards.
 */
package app.ad.nativeexpress.render;

import android.view.View;

import app.ad.sdk.component.express.render.BackupRenderer;
import app.ad.sdk.component.express.render.BaseRender;
import app.ad.sdk.component.express.render.RenderListener;
import app.ad.sdk.component.express.render.RenderRequest;
import app.ad.sdk.component.express.render.RenderResult;
import app.ad.sdk.component.thread.TaskExecutor;
import app.ad.sdk.component.utils.MainHandler;
import app.ad.sdk.core.dynamic.RenderSuccessTask;

import com.bytedance.sdk.openadsdk.core.nativeexpress.BackupView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import java.util.concurrent.atomic.AtomicBoolean;

public class BackupViewRenderer extends BaseRender<BackupView> {
    public View container;
    /**
     * While this is true, tryRender does nothing and no listener is called.
     */
    public AtomicBoolean rendered = new AtomicBoolean(false);
    public BackupRenderer checker;
    public RenderRequest callback;
    public RenderListener listener;
    public BackupView backupView;

    public BackupViewRenderer(View container, RenderRequest renderCallback) {
        this.container = container;
        this.callback = renderCallback;
    }

    public final void tryRender() {
        boolean rendered = false;
        if (!this.rendered.get()) {
            // The container must be a NativeExpressView. A null checker counts as a failed render.
            if (this.checker != null && this.checker.render((NativeExpressView) this.container, 0)) {
                rendered = true;
            }
            if (rendered) {
                // The request's extra info must be a BackupRenderInfo, or this cast throws.
                BackupRenderInfo info = (BackupRenderInfo) this.callback.extraInfo;
                info.adData.setBackupRender(true);
                MainHandler.get().post(new RenderSuccessTask(info.adData));
                TaskExecutor.execute(new BackupSuccessReportTask(info, "native_success"));
                // The success task and report have already been sent at this point, so if no view
                // carries the tag, onRenderFail with 107 still follows them.
                this.backupView = (BackupView) this.container.findViewWithTag("tt_express_backup_fl_tag_26");
                if (this.backupView != null) {
                    RenderResult widthHeightModel = new RenderResult();
                    float width = this.backupView == null ? 0.0f : this.backupView.getRealWidth();
                    float height = this.backupView != null ? this.backupView.getRealHeight() : 0.0f;
                    widthHeightModel.success = true;
                    widthHeightModel.width = width;
                    widthHeightModel.height = height;
                    this.listener.onRenderSuccess(this.backupView, widthHeightModel);
                    return;
                }
                this.listener.onRenderFail(107);
                return;
            }
            this.listener.onRenderFail(107);
        }
    }

    @Override
    public View getView() {
        return this.backupView;
    }
}
