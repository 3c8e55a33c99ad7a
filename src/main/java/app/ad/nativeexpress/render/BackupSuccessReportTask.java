/*
 * Records a successful backup render as two events built from the render's code id, bid id and ad
 * material. BackupViewRenderer queues this task once its checker accepts the render.
 */
package app.ad.nativeexpress.render;

import app.ad.sdk.component.thread.NamedRunnable;
import app.ad.sdk.core.main.AppContext;
import app.ad.sdk.core.main.CacheUtils;
import app.ad.sdk.core.main.model.AdInfo;
import app.ad.sdk.core.stats.Analytics;
import app.ad.sdk.core.stats.UploadTask;
import app.ad.sdk.core.util.AdUtils;

public class BackupSuccessReportTask extends NamedRunnable {
    public final BackupRenderInfo renderInfo;

    public BackupSuccessReportTask(BackupRenderInfo renderInfo, String name) {
        super(name);
        this.renderInfo = renderInfo;
    }

    @Override
    public void run() {
        String adSlot = this.renderInfo.codeId;
        String bidId = this.renderInfo.bidId;
        AdInfo adInfo = this.renderInfo.material;
        com.bytedance.sdk.openadsdk.h.a.b info = new com.bytedance.sdk.openadsdk.h.a.b<>();
        info.f = CacheUtils.getSlotType(adSlot);
        info.b = bidId;
        info.g = AdUtils.getAdId(adInfo);
        info.a_4 = "dynamic_backup_render_new";
        Analytics analytics = Analytics.getInstance();
        // A filtered report is dropped before any timestamp is set or upload is queued. The
        // timestamp is in whole seconds, so 12345 ms gives 12.
        if (!analytics.isFiltered(info)) {
            info.e = System.currentTimeMillis() / 1000L;
            AppContext.getEventExecutor().execute(new UploadTask(analytics, info));
        }
        // Sent under the second event name whether or not the first report was filtered.
        com.bytedance.sdk.openadsdk.b.e_2.u(AppContext.getContext(), this.renderInfo.material, this.renderInfo.codeId, "dynamic_backup_render", null);
    }
}
