/*
 * Categories of store content; index is the JSON key the parser reads each group from.
 */
package app.theme.store

enum class FilterGroupType constructor(val des: String, val index: Int) {
	THEME("THEME", 126661),
	SCENE("SCENE", 126761),
	ART_FILTER("ART_FILTER", 127033),
	NORMAL_FILTER("NORMAL_FILTER", 127121),
	PASTER("STICKER", 128043),
	PASTER_MASK("STICKER_MASK", 127293),
	MAIN_PAGE_BANNER("MAIN_PAGE_BANNER", 127277),
	NONE("NONE", -1);
}
