/*
 * Implements the dialog's activity callback interface and adds no methods of its own, only keeping
 * the delegate activity passed to the constructor.
 */
package ad.landing.listeners;

import app.ad.core.main.common.widget.ActivityDialog;

import com.bytedance.sdk.openadsdk.activity.TTDelegateActivity;

public class DelegateCallback implements ActivityDialog.ActivityCallback {

    public final TTDelegateActivity activity;

    public DelegateCallback(TTDelegateActivity ttDelegateActivity) {
        this.activity = ttDelegateActivity;
    }
}
