/*
 * Observes a loading flag for the edit activity. A true value hides the blur view and the banner,
 * then swaps the current image. Any value is copied to the recycler's locked flag, and the adapter
 * is refreshed so the list redraws after the change.
 */
package swap.editor;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tortalia.cartoon.editor.swap.SwapEditActivity;
import com.tortalia.cartoon.editor.swap.widget.SwapRecycleView;

import java.util.Objects;

public final class SwapLoadingObserver implements Observer {
    public final SwapEditActivity activity;

    @Override
    public final void onChanged(Object value) {
        SwapEditActivity owner = this.activity;
        // Unboxing throws NullPointerException if a null value is posted.
        Boolean loading = (Boolean)value;
        Objects.requireNonNull(owner);
        if (loading) {
            owner.controller.hideBlurView();
            owner.adBannerView.setVisibility(View.GONE);
            owner.swapCurrentImage();
        }

        SwapRecycleView recycler = owner.recycleView;
        recycler.locked = loading;
        if (recycler.getAdapter() != null) {
            recycler.getAdapter().notifyDataSetChanged();
        }

    }

    public SwapLoadingObserver(SwapEditActivity activity) {
        this.activity = activity;
    }
}
