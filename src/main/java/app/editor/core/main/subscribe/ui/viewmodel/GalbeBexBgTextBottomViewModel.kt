package app.editor.core.main.subscribe.ui.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.viewModelScope
import app.cache.model.EffectListBuilder
import app.cache.model.EncryptedBitmapLoader
import app.common.AppContext
import app.purchase.vm.BillingViewModel
import app.subscribe.model.TemplateResource
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * The remote-plan page: the plan's products, its local background pictures and the video banner
 * pages of layouts 3 and 4. Purchases go through BillingViewModel.
 */
class GalbeBexBgTextBottomViewModel : BillingViewModel() {

    // Local (non-http) backgrounds decoded so far, by name
    private val backgroundBitmaps = ConcurrentHashMap<String, Bitmap>()

    /** The plan's page product and retain-pop product, each once. */
    fun products(): List<String> {
        val plan = SubscribeActivity.currentPlan ?: return emptyList()
        // Empty ids are dropped, and a plan using the same id for both lists it once.
        return listOf(plan.pageSub, plan.popSub).filter { it.isNotEmpty() }.distinct()
    }

    /** Decodes the plan's local backgrounds ahead, off the main thread. */
    fun loadModelImages() {
        val plan = SubscribeActivity.currentPlan ?: return
        val names = (listOf(plan.selectBg) + (plan.resultBanners ?: emptyList()))
            .filter { it.isNotEmpty() && !it.startsWith("http") }
        // This work is cancelled with the view model. A name that fails to decode is left out and
        // tried again in getBackgroundBitmap.
        viewModelScope.launch(Dispatchers.IO) {
            for (name in names) {
                EncryptedBitmapLoader.loadEncryptedBitmap(name)?.let { backgroundBitmaps[name] = it }
            }
        }
    }

    /** The local background of that name, or the default picture when there is none. */
    fun getBackgroundBitmap(name: String, defaultRes: Int): Bitmap? {
        if (name.isNotEmpty()) {
            // On a cache miss, the picture is decoded on the calling thread.
            val bitmap = backgroundBitmaps[name] ?: EncryptedBitmapLoader.loadEncryptedBitmap(name)
            if (bitmap != null) {
                backgroundBitmaps[name] = bitmap
                return bitmap
            }
        }
        // The default is decoded again on every call. decodeResource returns null when the
        // resource is not a bitmap.
        return BitmapFactory.decodeResource(AppContext.getApplication().resources, defaultRes)
    }

    /** The video pages of the banner. */
    fun getPlans(): List<TemplateResource?> {
        val builder = EffectListBuilder()
        // Set before building, so the list is built in cartoon mode.
        builder.cartoonMode = true
        return builder.buildEffectList()
    }
}
