/*
 * Lets an executor carry out a single event report for a backup render, as a NamedRunnable. The
 * app context, the render's material and code id, and the given event name are passed on in one
 * call.
 */
package app.ad.nativeexpress.render;

import app.ad.sdk.component.thread.NamedRunnable;
import app.ad.sdk.core.main.AppContext;

public class BackupReportEventTask extends NamedRunnable {
    public final BackupRenderInfo renderInfo;
    public final String eventName;

    public BackupReportEventTask(BackupRenderInfo info, String tag, String eventName) {
        super(tag);
        this.renderInfo = info;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        com.bytedance.sdk.openadsdk.b.e_2.u(AppContext.getContext(), this.renderInfo.material, this.renderInfo.codeId, this.eventName, null);
    }
}
