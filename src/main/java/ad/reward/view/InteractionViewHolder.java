/*
 * Holder for the views of an interaction layout: container, video frame, text fields, rounded
 * image, rating bar and action text. It also holds a shown flag, an ExpressSubView and the
 * Activity, which is the only field fixed at construction.
 */
package ad.reward.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar2;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;

import ad.sdk.core.main.component.reward.base.ExpressSubView;

public class InteractionViewHolder {
    public LinearLayout container;
    public FrameLayout videoContainer;
    public TextView descView;
    public TextView titleView;
    public TextView extraView;
    public TTRoundRectImageView imageView;
    public TTRatingBar2 ratingBar;
    public TextView actionView;

    public boolean flagShown;
    public ExpressSubView holder;
    public final Activity activity;

    public InteractionViewHolder(Activity activity) {
        this.activity = activity;
    }
}
