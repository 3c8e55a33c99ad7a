/*
 * Runnable that calls y on the stored FullRewardExpressView with the stored RenderCallback2, so
 * that call can be handed to a Handler or executor.
 */
package ad.reward.view;

import com.bytedance.sdk.openadsdk.component.reward.view.FullRewardExpressView;

import ad.nativeexpress.render.RenderCallback2;

public class ExpressRenderTask implements Runnable {
    public final FullRewardExpressView expressView;
    public final RenderCallback2 renderCallback;

    public ExpressRenderTask(FullRewardExpressView view, RenderCallback2 callback) {
        expressView = view;
        renderCallback = callback;
    }

    @Override
    public void run() {
        expressView.y(renderCallback);
    }
}
