/*
 * Base for express view holders that always report type 1 from getType; subclasses supply getView.
 */
package ad.nativeexpress.render;

import android.view.View;

public abstract class AbstractExpressView<T extends View> implements ExpressViewHolder
{
    @Override
    public int getType() {
        return 1;
    }
}
