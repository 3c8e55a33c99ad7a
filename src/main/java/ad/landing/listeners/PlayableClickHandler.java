/*
 * Click handler for the playable landing page. It lets the parent handle the click, then sets the
 * activity's v and w flags and logs a "click_playable_download_button_loading" event with the
 * playable URL.
 */
package ad.landing.listeners;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import ad.core.click.AdTaskConfig;
import ad.core.click.ClickEventHandler;
import ad.core.model.AdInfo;

import com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity;

import java.util.HashMap;

public class PlayableClickHandler extends ClickEventHandler {
    public final TTPlayableLandingPageActivity activity;

    public PlayableClickHandler(TTPlayableLandingPageActivity activity, Context context, AdInfo adInfo, String codeId, int adType) {
        super(context, adInfo, codeId, adType);
        this.activity = activity;
    }

    @Override
    public void handleClick(View view, float clickX, float clickY, float rawX, float rawY, SparseArray<AdTaskConfig.ClickInfo> props, boolean isButton) {
        // When clickMode is 1, only button clicks get through; other taps are ignored without
        // logging or flag changes.
        if (this.adInfo != null && this.adInfo.clickMode == 1 && !isButton) {
            return;
        }
        // The parent handling runs before the flags are set and the event is logged.
        super.handleClick(view, clickX, clickY, rawX, rawY, props, isButton);
        this.activity.v = true;
        this.activity.w = true;
        HashMap<String, Object> extraData = new HashMap<>();
        // The logged extras hold only the activity's r_2 under "playable_url".
        extraData.put("playable_url", this.activity.r_2);
        com.bytedance.sdk.openadsdk.b.e_2.x(this.activity, this.activity.t, this.tag, "click_playable_download_button_loading", extraData);
    }
}
