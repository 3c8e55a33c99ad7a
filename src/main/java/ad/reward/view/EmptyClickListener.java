/*
 * Click listener that ignores every click; the holder passed in is not kept.
 */
package ad.reward.view;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(InteractionViewHolder holder) {

    }

    @Override
    public void onClick(View view) {
        // 什么也不做
    }
}
