/*
 * Holds the render handler, code id, bid id and ad material of a backup render. BackupViewRenderer
 * casts a request's extra info to this type, and the report tasks read its fields.
 */
package app.ad.nativeexpress.render;

import app.ad.sdk.component.express.render.RenderExtraInfo;
import app.ad.sdk.core.dynamic.ExpressRenderHandler;
import app.ad.sdk.core.main.model.AdInfo;

public class BackupRenderInfo implements RenderExtraInfo {
    public String bidId;
    public ExpressRenderHandler adData;
    public String codeId;
    public AdInfo material;
    public long loadTime;
    public long renderTime;

    public BackupRenderInfo(ExpressRenderHandler adData, String codeId, AdInfo info, String bidId) {
        this.adData = adData;
        this.codeId = codeId;
        this.bidId = bidId;
        this.material = info;
    }
}
