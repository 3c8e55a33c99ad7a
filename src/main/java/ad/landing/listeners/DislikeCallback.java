/*
 * Reacts to the dislike dialog by finishing the held delegate activity when the user cancels or
 * picks a reason.
 */
package ad.landing.listeners;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.activity.TTDelegateActivity;

/**
 * 不喜欢按钮回调，取消或选择时直接关闭页面
 */
public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final TTDelegateActivity activity;

    public DislikeCallback(TTDelegateActivity ttDelegateActivity) {
        this.activity = ttDelegateActivity;
    }

    /**
     * A refusal leaves the page open; only cancel and selection close it.
     */
    public void onRefuse() {
    }

    public void onCancel() {
        this.activity.finish();
    }

    public void onSelected(int i, String str) {
        this.activity.finish();
    }
}
