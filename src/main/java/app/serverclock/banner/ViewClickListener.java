/*
 * Click handler bound to one position of a BannerPagerAdapter; when clicked, it passes the clicked
 * view and that position to the adapter's itemClickListener, if one is set.
 */
package app.serverclock.banner;

import android.view.View;

public class ViewClickListener implements View.OnClickListener {
    public final BannerPagerAdapter owner;
    public final int position;

    public ViewClickListener(BannerPagerAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(view, this.position);
        }

    }
}
