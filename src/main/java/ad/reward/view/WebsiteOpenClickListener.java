/*
 * On click, passes the host's activity, ad info and URL, read at click time, to
 * TTWebsiteActivity.a, and prints any Throwable.
 */
package ad.reward.view;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity;

public class WebsiteOpenClickListener implements View.OnClickListener {
    public final EndCardState host;

    public WebsiteOpenClickListener(EndCardState host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        try {
            TTWebsiteActivity.a(this.host.activity, this.host.adInfo, this.host.url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
