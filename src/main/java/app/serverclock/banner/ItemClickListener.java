/*
 * Click handler that LoopPagerAdapter attaches to each new item view; at click time it reduces the
 * stored pager position modulo the item count.
 */
package app.serverclock.banner;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final LoopPagerAdapter owner;
    public final int index;

    public ItemClickListener(LoopPagerAdapter adapter, int index) {
        this.owner = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            // With 3 items, pager position 7 reports index 1.
            owner.listener.onItemClick(this.index % owner.getRealCount());
        }

    }
}
