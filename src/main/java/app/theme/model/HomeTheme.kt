/*
 * Serializable theme with an id, name and item list whose getter returns a filtered copy, while
 * equality, hashing and toString use the unfiltered list.
 */
package app.theme.model

import app.ai.draw.AiConfigManager
import java.io.Serializable

class HomeTheme(val id: Int, val name: String, private var rawItems: ArrayList<ThemeItem>? = ArrayList())
    : Serializable {

	/**
	 * Each read clones rawItems, so removals here or by callers never touch the stored list; a
	 * null rawItems yields null.
	 */
	var items: ArrayList<ThemeItem>?
		get() = (rawItems?.clone() as ArrayList<ThemeItem>?)
			.apply {
				if (id == 126691188) {
					// Items whose names start with "04" or "00" are hidden unless the config allows them
					if (!AiConfigManager.instance.nsfwConfig.isMatch) {
						this?.removeAll ItemFilter@{ item ->
							return@ItemFilter item.name?.startsWith("04") ?: false || item.name?.startsWith(
								"00"
							) ?: false
						}
					}
				}
			}
		set(value) {
			// Stores the given list itself, without copying it.
			rawItems = value
		}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is HomeTheme) return false

		if (id != other.id) return false
		if (name != other.name) return false
		if (rawItems != other.rawItems) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id
		result = 31 * result + name.hashCode()
		result = 31 * result + (rawItems?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "HomeThemeBean(id=$id, name=$name, items=$rawItems)"
	}
}
