/*
 * Holds a rendered view and exposes it with an integer type code.
 */
package ad.nativeexpress.render;

import android.view.View;

public interface ExpressViewHolder<T extends View>
{
    int getType();

    T getView();
}
