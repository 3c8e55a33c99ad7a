/*
 * Receives the view holder that finished rendering, together with its RenderCallback2.
 */
package ad.nativeexpress.render;

import android.view.View;

public interface ExpressRenderFinishListener
{
    void onRenderFinish(ExpressViewHolder<? extends View> viewHolder, RenderCallback2 callback2);
}
