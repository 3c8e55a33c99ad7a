/*
 * Click handler that skips the parent's click handling. It sends every click to the static A
 * method of the video activity.
 */
package ad.landing.listeners;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import ad.core.click.AdTaskConfig;
import ad.core.click.InteractionClickHandler;
import ad.core.model.AdInfo;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public class VideoExpressClickHandler extends InteractionClickHandler {
    public final TTBaseVideoActivity activity;

    public VideoExpressClickHandler(TTBaseVideoActivity activity, Context context, AdInfo adInfo, String codeId, int adType) {
        super(context, adInfo, codeId, adType);
        this.activity = activity;
    }

    @Override
    public void handleClick(View view, float clickX, float clickY, float rawX, float rawY, SparseArray<AdTaskConfig.ClickInfo> props, boolean isButton) {
        try {
            // A receives the view, both coordinate pairs and the click props. It also gets the
            // handler's clickType, adTag and clickParams.
            TTBaseVideoActivity.A(this.activity, view, clickX, clickY, rawX, rawY, props, this.clickType, this.adTag, this.clickParams);
        } catch (Exception e) {
            // An Exception from A stops here, and its message is read but not used.
            e.getMessage();
        }
    }
}
