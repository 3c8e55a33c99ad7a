package app.swap.ui

import android.view.View
import app.context.AppContext
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo
import com.tortalia.cartoon.editor.swap.widget.SwapSubscribeBlurView
import app.request.builder.c_2
import app.request.builder.h_2
import d.e.a.n.n.k_2
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callback bound to one blur view and one video item.
 */
class VideoThumbnailLoader(val blurView: SwapSubscribeBlurView, val tmpItem:
SwapVideoInfo) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Makes the container visible, then loads the banner from tmpItem.bannerUrl into imageView.
     */
    override fun invoke() {
        blurView.binding.container.visibility = View.VISIBLE
        (((c_2.e(AppContext.getContext()).n(tmpItem.bannerUrl)
            .j(R.drawable.default_design_banner_1) as h_2)
            .f(2131558523) as h_2).e(k_2.c) as h_2).A(blurView.binding.imageView)
    }

}
