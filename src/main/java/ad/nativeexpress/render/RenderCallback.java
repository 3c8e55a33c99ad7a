/*
 * Renderer outcome: success with the view and a follow-up callback, or failure with an error code.
 */
package ad.nativeexpress.render;

import android.view.View;

public interface RenderCallback
{
    void onRenderSuccess(final View view, final RenderCallback2 callback);

    void onRenderFail(int errorCode);
}
