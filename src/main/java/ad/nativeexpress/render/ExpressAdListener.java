/*
 * Listener for clicks on an ad view and for load completion with a RenderCallback2.
 */
package ad.nativeexpress.render;

import android.view.View;

import ad.nativeexpress.ExpressTarget;

public interface ExpressAdListener
{
    void onClick(View view, int type, ExpressTarget viewHolder);

    void onLoad(RenderCallback2 callback);
}
