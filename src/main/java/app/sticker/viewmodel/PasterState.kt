/*
 * Merges the registry's paster-mask and paster groups, masks first, into one sticker list. It
 * indexes that list once at construction by group and position.
 */
package app.sticker.viewmodel

import androidx.lifecycle.ViewModel
import app.theme.store.FilterGroup
import app.theme.store.FilterGroupRegistry
import app.theme.store.FilterGroupType
import app.theme.store.PasterItem

class PasterState : ViewModel() {
    val allStickers by lazy {
        val pasters = FilterGroupRegistry.themeCache[FilterGroupType.PASTER] ?: FilterGroup(0, "", ArrayList())
        val pasterMasks =
            FilterGroupRegistry.themeCache[FilterGroupType.PASTER_MASK] ?: FilterGroup(0, "", ArrayList())
        val sticks = mutableListOf<PasterItem>()
        sticks.addAll(pasterMasks.children)
        sticks.addAll(pasters.children)
        FilterGroup(1, "all sticker", sticks)
    }

    val firstIndexByGroup = mutableMapOf<Int, Int>()

    val stickerPositions = mutableMapOf<Any, Pair<Int, Int>>()

    /**
     * Kept below the map declarations, which must be initialized before this block runs.
     */
    init {
        // Record each sticker's (group, position) and the first position seen in every group.
        var groupIndex = 0
        allStickers.children.forEach { group ->
            var itemIndex = 0
            group.children.forEach { item ->
                firstIndexByGroup.getOrPut(groupIndex) { itemIndex }
                // A repeated id keeps the position of its last occurrence; for groups of 3 and 2
                // items, the final item maps to (1, 1).
                stickerPositions[item.id] = Pair(groupIndex, itemIndex)
                itemIndex++
            }
            groupIndex++
        }
    }
}
