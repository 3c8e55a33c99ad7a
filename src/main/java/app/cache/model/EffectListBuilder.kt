/*
 * Builds two parallel lists for one screen: effectTypes holds the ArtStyle order, and effects
 * holds one TemplateResource (or null) per entry at the same index. swapMode is checked before
 * cartoonMode, so when both are true the swap order is used. Each call clears and refills both
 * lists. It returns the same effects instance every time, so anyone already holding that list sees
 * the new contents.
 */
package app.cache.model

import app.analytics.TrackManager
import app.subscribe.model.ArtStyle
import app.subscribe.model.TemplateResource

class EffectListBuilder {
    var cartoonMode: Boolean = false
    var swapMode: Boolean = false

    val effects = ArrayList<TemplateResource?>()
    val effectTypes = ArrayList<ArtStyle>()

    fun buildEffectList(): ArrayList<TemplateResource?> {
        val cartoon = ArtStyle.CARTOON
        val hair = ArtStyle.HAIR
        val palm = ArtStyle.PALM
        val aging = ArtStyle.AGING
        val bg = ArtStyle.BG

        effectTypes.clear()
        if (this.swapMode) {
            val swapEurope = ArtStyle.SWAP_EUROPE
            val swapAsia = ArtStyle.SWAP_ASIA
            val trackManager = TrackManager.getInstance()
            val deviceId: String? = trackManager.deviceId
            // The keyword found in the tracked id decides which effect comes first
            if (deviceId == null) {
                effectTypes.addAll(listOf(swapAsia, swapEurope, cartoon, aging, hair, palm, bg))
            } else if (deviceId.contains("hotface")) {
                effectTypes.addAll(listOf(swapEurope, swapAsia, cartoon, aging, hair, palm, bg))
            } else if (deviceId.contains("cart")) {
                effectTypes.addAll(listOf(cartoon, swapAsia, swapEurope, aging, hair, palm, bg))
            } else if (deviceId.contains("aging")) {
                effectTypes.addAll(listOf(aging, swapAsia, swapEurope, cartoon, hair, palm, bg))
            } else if (deviceId.contains("hair")) {
                effectTypes.addAll(listOf(hair, swapAsia, swapEurope, cartoon, aging, palm, bg))
            } else if (deviceId.contains("palm")) {
                effectTypes.addAll(listOf(palm, swapAsia, swapEurope, cartoon, aging, hair, bg))
            } else if (deviceId.contains("gufeng") || deviceId.contains("reface")) {
                effectTypes.addAll(listOf(swapAsia, swapEurope, cartoon, aging, hair, palm, bg))
            } else {
                // Any non-null id that matches none of the keywords starts with aging.
                effectTypes.addAll(listOf(aging, swapAsia, swapEurope, cartoon, hair, palm, bg))

            }
        } else if (this.cartoonMode) {
            effectTypes.addAll(listOf(cartoon, aging, hair, palm, bg))
        } else {
            effectTypes.addAll(listOf(ArtStyle.AI, ArtStyle.I2I, aging, bg))
        }
        effects.clear()
        for (effectType in effectTypes) {
            var fistVideoId: TemplateResource? = null
            if (this.swapMode || cartoonMode) {
                // Cases match the enum's declaration position rather than a named constant, so
                // reordering ArtStyle changes which resource each style gets. An ordinal with no
                // case leaves a null at that index in effects.
                when (effectType.ordinal) {
                    0 -> fistVideoId = TemplateResource(-100, "", ModelType.BgVertical)
                    1 -> fistVideoId = TemplateResource(-101, "", ModelType.CartoonVertical)
                    3 -> fistVideoId = TemplateResource(-103, "", ModelType.SwapEuropeVertical)
                    4 -> fistVideoId = TemplateResource(-102, "", ModelType.SwapAsiaVertical)
                    5 -> fistVideoId = TemplateResource(-104, "", ModelType.AgingVertical)
                    6 -> fistVideoId = TemplateResource(-105, "", ModelType.HairVertical)
                    7 -> fistVideoId = TemplateResource(-106, "", ModelType.PalmVertical)

                }
            } else {
                // In this mode the resources are built from only an id and a string, with no
                // ModelType.
                when (effectType.ordinal) {
                    5 -> fistVideoId = TemplateResource(2131558422, "")
                    8 -> fistVideoId = TemplateResource(2131558423, "")
                    0 -> fistVideoId = TemplateResource(2131558424, "")
                    9 -> fistVideoId = TemplateResource(2131558425, "")
                }
            }
            effects.add(fistVideoId)
        }
        return effects
    }
}
