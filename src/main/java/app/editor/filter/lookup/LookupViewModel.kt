package app.editor.filter.lookup

import androidx.lifecycle.ViewModel
import app.theme.store.FilterGroup
import app.theme.store.FilterGroupRegistry
import app.theme.store.FilterGroupType
import app.filter.model.FilterLayerType
import app.editor.resource.LookUpResource
import jp.co.cyberagent.android.gpuimage.context.elements.LookupElement

/**
 * Not shared with the activity (isUseActivityViewModel is false), so selection and layer belong to this
 * fragment alone.
 */
class LookupViewModel : ViewModel() {

    val selectedElements: ArrayList<LookupElement> = ArrayList()
    /**
     * Falls back to an empty group when the registry has no normal-filter group, so the panel
     * still builds with no items.
     */
    val lookupGroup by lazy {
        FilterGroupRegistry.themeCache[FilterGroupType.NORMAL_FILTER]
            ?: FilterGroup(0, "", ArrayList())
    }

    var currentLayer = FilterLayerType.ALL


    /**
     * onSuccess is also where the fragment clears its in-flight marker, so each load should end in
     * exactly one of onError or onSuccess.
     */
    interface LookupLoadCallback {
        fun onError()
        fun onProgress(progress: Int)
        fun onSuccess(lookUpResource: LookUpResource)
    }
}
