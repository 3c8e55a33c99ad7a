/*
 * Holds the adjustment panel's state: the chosen layer scope, the elements that seek bar drags
 * write to, and the adjustment type remembered for each scope.
 */
package app.modify.ui

import androidx.lifecycle.ViewModel
import app.filter.model.AdjustType
import app.filter.model.FilterLayerType
import jp.co.cyberagent.android.gpuimage.context.elements.BrightnessElement
import jp.co.cyberagent.android.gpuimage.context.elements.ContrastElement
import jp.co.cyberagent.android.gpuimage.context.elements.ModifyElement
import jp.co.cyberagent.android.gpuimage.context.elements.SaturationElement
import jp.co.cyberagent.android.gpuimage.context.elements.WhiteBalanceElement

class ModifyViewModel : ViewModel() {
    var selectedType: FilterLayerType = FilterLayerType.ALL
    val selectedElements = ArrayList<ModifyElement<*>>()
    /**
     * Choosing a type under ALL also fills the entries for PERSON and SCENE.
     */
    val typeElementMap = HashMap<FilterLayerType, AdjustType>()

    /**
     * An empty selection returns false, since null matches none of the checks.
     */
    fun isLightColorSelected(): Boolean {
        return selectedElements.firstOrNull() is BrightnessElement
                || selectedElements.firstOrNull() is SaturationElement
                || selectedElements.firstOrNull() is ContrastElement
                || selectedElements.firstOrNull() is WhiteBalanceElement
    }

}
