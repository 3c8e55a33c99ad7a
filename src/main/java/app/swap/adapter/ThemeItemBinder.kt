/*
 * Implements ItemBinder for ThemeItem. createView inflates a cover template and keeps its
 * thumbnail and layout in fields. bindView then loads the banner URL into that thumbnail, sets a
 * transition name, and resumes the activity's postponed enter transition just before the next
 * draw. Because the views sit in single fields, bindView works on the views from the most recent
 * createView call and does not read its view argument.
 */
package app.swap.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.theme.model.ThemeItem
import app.serverclock.banner.ItemBinder
import app.common.AppContext.application
import com.tortalia.cartoon.editor.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ThemeItemBinder(val activity: Activity, val themeId: Int) : ItemBinder<ThemeItem> {

    override fun createView(context: Context, index: Int): View {
        // Inflated with no parent, so the root's layout parameters are not resolved against any
        // container.
        val view = LayoutInflater.from(context).inflate(R.layout.cover_template_item, null)
        thumbnailView = view.findViewById(R.id.iv_banner)
        itemLayout = view.findViewById(R.id.item_layout)
        return view
    }

    override fun bindView(context: Context, data: ThemeItem, i: Int, view: View) {

        thumbnailView?.let {
            val radius = (9 * application.resources.displayMetrics.density + 0.5f).toInt()
            val options = RequestOptions()
                .placeholder(R.drawable.skin_img_image_bg)
                .error(R.drawable.skin_img_error_bg)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(RoundedCorners(radius))
            Glide.with(context)
                .load(data.thumbnailBannerUrl)
                .apply(options)
                .into(it)
        }
        itemLayout?.let {
            // Uses the same concatenation as ThemeAdapter; for example, themeId 4 and index 10
            // give "410".
            it.transitionName = String.format(context.getString(R.string.transition_name_home_theme), "" + themeId + i)
        }
        // Without a thumbnail or an observer no pre-draw hook is added, so the postponed
        // transition is not started from here.
        val v = thumbnailView ?: return
        val observer = v.viewTreeObserver ?: return
        observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Fetches the observer again because the one captured earlier may no longer be
                // alive when onPreDraw runs. Removing the listener makes it run only once, and
                // returning true lets the frame draw.
                val observer = thumbnailView?.viewTreeObserver
                observer?.removeOnPreDrawListener(this)
                activity.startPostponedEnterTransition()
                return true
            }
        })
    }

    private var thumbnailView: ImageView? = null
    private var itemLayout: ConstraintLayout? = null

}
