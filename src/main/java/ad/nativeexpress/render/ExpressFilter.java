/*
 * Predicate over a view group and a gravity value, returning a boolean verdict.
 */
package ad.nativeexpress.render;

import android.view.ViewGroup;

public interface ExpressFilter
{
    boolean filter(ViewGroup viewGroup, int gravity);
}
