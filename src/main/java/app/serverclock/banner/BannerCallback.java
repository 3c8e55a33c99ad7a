/*
 * Contract for a banner that attaches itself to a container and is told of index changes.
 */
package app.serverclock.banner;

import android.view.ViewGroup;

public interface BannerCallback {
    void attachTo(ViewGroup container);

    void onIndexChanged(int index);
}
