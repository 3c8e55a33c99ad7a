package app.theme.store

import java.io.Serializable

/**
 * One section of the theme store (themes, scenes, filters, stickers, banners): its groups in store
 * order.
 */
data class FilterGroup(
    val id: Int,
    val name: String,
    val children: List<PasterItem>
) : Serializable
