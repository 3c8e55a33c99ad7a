/*
 * Holds the filter layer mode and builds the list of age items shown on the aging page.
 */
package app.edit.timer

import androidx.lifecycle.ViewModel
import editor.item.AgeItem
import app.filter.model.FilterLayerType
import com.tortalia.cartoon.editor.R

class TimerViewModel : ViewModel() {
    var mode: FilterLayerType = FilterLayerType.ALL

    fun buildItems() = arrayListOf<AgeItem>().apply {
        // Two entries without an age level lead the list.
        add(AgeItem(null, false, 1))
        add(AgeItem(null, false, -101))
        // With the flag on, the list holds seven items, otherwise five, so the positions of later
        // levels shift.
        if (FeatureFlags.youngAgesEnabled) {
            add(AgeItem(AgeLevel.Age07, true, R.drawable.timer_movement_07))
            add(AgeItem(AgeLevel.Age15, true, R.drawable.timer_movement_15))
        }
        add(AgeItem(AgeLevel.Age50, true, R.drawable.timer_movement_50))
        add(AgeItem(AgeLevel.Age70, true, R.drawable.timer_movement_70))
        add(AgeItem(AgeLevel.Age90, true, R.drawable.timer_movement_90))
    }
}
