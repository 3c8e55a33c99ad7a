package app.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.serverclock.banner.ItemBinder
import app.subscribe.model.TemplateResource

/**
 * Banner page showing the item's picture resource.
 */
class PhotoBannerHolder : ItemBinder<TemplateResource?> {

    /**
     * CENTER_CROP fills the whole page without distortion and cuts off whatever overflows.
     */
    override fun createView(context: Context, position: Int): View {
        return ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun bindView(context: Context, item: TemplateResource?, position: Int, view: View) {
        // Items without a picture resource leave the page empty.
        if (item != null && item.getVideoResId() > 0) {
            (view as ImageView).setImageResource(item.getVideoResId())
        }
    }
}
