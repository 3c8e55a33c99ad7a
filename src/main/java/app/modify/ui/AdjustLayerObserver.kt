/*
 * Stores each new layer scope in the view model and refreshes adjustment states only on a real
 * change while the fragment is visible.
 */
package app.modify.ui

import app.filter.model.FilterLayerType

class AdjustLayerObserver(private val fragment: ModifyFragment): (FilterLayerType) -> Unit {

    override fun invoke(it: FilterLayerType) {
        if (fragment.viewModel.selectedType!=it){
            fragment.viewModel.selectedType = it
            if (fragment.isHidden) return
            fragment.refreshAdjustStates()
        }
    }
}
