/*
 * Callback for a user action on a view, with an action type and target.
 */
package ad.nativeexpress.render;

import android.view.View;

import ad.nativeexpress.ExpressTarget;

public interface ExpressActionListener
{
    void onAction(View view, int type, ExpressTarget viewHolder);
}
