/*
 * No-argument callback that reveals the blur view's container and loads the item's bannerUrl into
 * its image view with Glide. A placeholder shows while loading, and an error drawable shows on
 * failure.
 */
package app.swap.ui

import android.view.View
import app.common.AppContext
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo
import com.tortalia.cartoon.editor.swap.widget.SwapSubscribeBlurView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlin.jvm.internal.Lambda

class VideoThumbnailLoader(val blurView: SwapSubscribeBlurView, val tmpItem:
SwapVideoInfo) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        blurView.binding.container.visibility = View.VISIBLE
        (((Glide.with(AppContext.getContext()).load(tmpItem.bannerUrl)
            .placeholder(R.drawable.default_design_banner_1))
            .error(2131558523)).diskCacheStrategy(DiskCacheStrategy.DATA)).into(blurView.binding.imageView)
    }

}
