/*
 * Serializable theme entry with display data and a clicked flag that markClicked sets.
 */
package app.theme.model

import app.theme.store.FilterGroupType
import java.io.Serializable

class ThemeItem(
	val id: Int,
	val name: String,
	val isVip: Boolean,
	val itemType: FilterGroupType,
	val thumbnailIconUrl: String,
	val thumbnailBannerUrl: String
) : Serializable {
	var clicked = false

	fun markClicked() {
		clicked = true
	}
}
