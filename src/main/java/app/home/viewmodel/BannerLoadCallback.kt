/*
 * Receives the result of an image load and applies it to every banner whose bannerId equals the
 * group's id, setting the banner's resource type and uri. It then posts that banner's list index
 * through the view model's refreshSignal so observers can redraw it.
 */
package app.home.viewmodel

import android.net.Uri
import com.tortalia.cartoon.editor.home.bean.HomeBannerBean
import app.theme.store.TemplateInfo
import app.editor.resource.BannerResource
import app.editor.resource.BannerType
import app.resource.ResourceUtils.ImageLoadListener

class BannerLoadCallback(
    private val banners: ArrayList<HomeBannerBean>,
    private val group: TemplateInfo,
    private val viewModel: RecyclerViewModel
) : ImageLoadListener {

    override fun onSuccess(resource: Any) {
        this.banners.forEach { banner ->
            if (banner.bannerId == this.group.id && resource is BannerResource) {
                // Any type other than VIDEO is stored as PIC.
                when (resource.type) {
                    BannerType.VIDEO -> {
                        banner.resourceType = BannerType.VIDEO
                    }

                    else -> {
                        banner.resourceType = BannerType.PIC
                    }
                }
                // data must be a Uri; any other value makes this cast throw.
                banner.uri = resource.data as Uri
                viewModel.refreshSignal.postValue(this.banners.indexOf(banner))
            }
        }
    }

    /**
     * Errors and progress leave the banners unchanged.
     */
    override fun onError(message: String?) {}

    override fun onProgress(progress: Int) {}
}
