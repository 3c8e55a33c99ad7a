/*
 * Click handler built on ExpressClickHandler that passes the context, ad, code id and ad type to
 * its parent and only adds a reference to the owning video activity.
 */
package ad.landing.listeners;

import android.content.Context;

import ad.core.click.ExpressClickHandler;
import ad.core.model.AdInfo;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public class BaseVideoExpressClickHandler extends ExpressClickHandler {
    public final TTBaseVideoActivity activity;

    public BaseVideoExpressClickHandler(TTBaseVideoActivity activity, Context context, AdInfo adInfo, String codeId, int adType) {
        super(context, adInfo, codeId, adType);
        this.activity = activity;
    }
}
