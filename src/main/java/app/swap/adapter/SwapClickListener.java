/*
 * Click handler for one list row. It passes the position and video info captured at bind time to
 * the listener the adapter holds at click time, and does nothing if that listener is null.
 */
package app.swap.adapter;

import android.view.View;

import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo;

public class SwapClickListener implements View.OnClickListener {

    public final SwapVideoAdapter adapter;
    public final int position;
    public final SwapVideoInfo info;

    public SwapClickListener(SwapVideoAdapter adapter, int position, SwapVideoInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        SwapVideoAdapter.ItemClickListener listener = adapter.listener;
        if (listener != null) listener.onItemClick(position, info);
    }
}
