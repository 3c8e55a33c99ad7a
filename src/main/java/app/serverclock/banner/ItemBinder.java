/*
 * Contract LoopPagerAdapter uses to create an item view first and then bind its item.
 */
package app.serverclock.banner;

import android.content.Context;
import android.view.View;

public interface ItemBinder<T> {
    void bindView(Context context, T item, int position, View view);

    View createView(Context context, int position);
}
