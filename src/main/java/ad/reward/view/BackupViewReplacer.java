/*
 * Replaces a rendered express view with a FullRewardExpressBackupView. The incoming ViewGroup is
 * cast to NativeExpressView and its m_2 frame is detached if attached. A new backup view is then
 * stored in m0 of the FullRewardExpressView and given h and the original view. Returns true on
 * success and false if any step throws an Exception.
 */
package ad.reward.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.component.reward.view.FullRewardExpressView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.FullRewardExpressBackupView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import ad.nativeexpress.render.ExpressFilter;

import java.util.Objects;

public class BackupViewReplacer implements ExpressFilter {
    public final FullRewardExpressView expressView;

    public BackupViewReplacer(FullRewardExpressView view) {
        expressView = view;
    }

    @Override
    public boolean replaceWithBackup(ViewGroup view, int i) {
        try {
            // A ViewGroup that is not a NativeExpressView throws ClassCastException here, which
            // the outer catch turns into false.
            NativeExpressView expressView = (NativeExpressView) view;
            Objects.requireNonNull(expressView);

            try {
                FrameLayout container = expressView.m_2;
                // Only an attached frame is removed, and failures while removing are swallowed so
                // the backup is still built.
                if (container != null && container.getParent() != null) {
                    expressView.removeView(expressView.m_2);
                }
            } catch (Throwable throwable) {
            }
            // Each call replaces any backup view stored by an earlier call.
            this.expressView.m0 = new FullRewardExpressBackupView(view.getContext());
            this.expressView.m0.c(this.expressView.h, (NativeExpressView) view);

            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
