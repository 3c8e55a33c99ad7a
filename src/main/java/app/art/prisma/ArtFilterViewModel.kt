/*
 * Holds the filter panel's state for the fragment: the selected layer type, logged on every
 * assignment, the elements the slider drives, and the art-filter group taken from the registry.
 */
package app.art.prisma

import androidx.lifecycle.ViewModel
import app.theme.store.FilterGroup
import app.theme.store.FilterGroupRegistry
import app.theme.store.FilterGroupType
import app.filter.model.FilterLayerType
import app.util.LogUtils
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement

class ArtFilterViewModel : ViewModel() {

    /**
     * Starts at ALL; the fragment overwrites it from the undoStack observer.
     */
    var layerType = FilterLayerType.ALL
        set(value) {
            LogUtils.logChunked("PrismaViewModel", "当前选中的layer 为 $value")
            field = value
        }
    /**
     * Cleared and refilled by the fragment on each refresh and on each applied result.
     */
    val elements = ArrayList<PictureElement>()
    val groupData by lazy {
        // If the registry has no ART_FILTER entry, an empty group with id 0 is used instead. The
        // value is read once on first access, so later registry changes are not picked up.
        FilterGroupRegistry.themeCache[FilterGroupType.ART_FILTER] ?: FilterGroup(0, "", ArrayList())
    }
}
