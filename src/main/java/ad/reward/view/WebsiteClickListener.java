/*
 * On click, passes the holder's Activity, plus the AdInfo and URL given at construction, to
 * TTWebsiteActivity.a. Any Throwable is printed rather than thrown.
 */
package ad.reward.view;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity;

import ad.sdk.core.main.internal.model.AdInfo;

public class WebsiteClickListener implements View.OnClickListener {
    public final InteractionViewHolder owner;
    public final AdInfo adInfo;
    public final String url;

    public WebsiteClickListener(InteractionViewHolder holder, AdInfo info, String urlStr) {
        owner = holder;
        adInfo = info;
        url = urlStr;
    }

    @Override
    public void onClick(View view) {
        try {
            TTWebsiteActivity.a(this.owner.activity, this.adInfo, this.url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
