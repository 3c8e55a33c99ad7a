/*
 * On click, passes the a_4, b_4 and e fields of the FullInteractionStyleView, read through its
 * BackupView type, to TTWebsiteActivity.a. Any Throwable is printed instead of propagating.
 */
package ad.reward.view;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity;
import com.bytedance.sdk.openadsdk.component.reward.view.FullInteractionStyleView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.BackupView;

public class BackupWebsiteClickListener implements View.OnClickListener {
    public final FullInteractionStyleView interactionView;

    public BackupWebsiteClickListener(FullInteractionStyleView view) {
        interactionView = view;
    }

    @Override
    public void onClick(View v) {
        try {
            BackupView view = interactionView;
            TTWebsiteActivity.a(view.a_4, view.b_4, view.e);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
