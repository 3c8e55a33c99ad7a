/*
 * Serializable record for one store template, with value equality and hashing over every field and
 * a readable toString.
 */
package app.theme.store

import java.io.Serializable

class TemplateInfo(
		val itemType: FilterGroupType,
		val id: Int,
		val name: String,
		val title: String,
		var isVip: Boolean,
		val thumbnailIconUrl: String,
		val thumbnailBannerUrl: String,
		val resourceUrl: String,
		var progress: Float,
		val extra: String?
) : Serializable {

	/**
	 * Lists every field except progress, separated by commas.
	 */
	override fun toString(): String {
		val buf = StringBuilder()
		buf.append("itemType:").append(itemType).append(',')
				.append("id:").append(id).append(',')
				.append("name:").append(name).append(',')
				.append("title:").append(title).append(',')
				.append("isVip:").append(isVip).append(',')
				.append("thumbnailIconUrl:").append(thumbnailIconUrl).append(',')
				.append("thumbnailBannerUrl:").append(thumbnailBannerUrl).append(',')
				.append("resourceUrl:").append(resourceUrl).append(',')
				.append("extra:").append(extra)
		return buf.toString()
	}

	/**
	 * progress is compared with Float.compareTo, which treats NaN as equal to NaN and 0.0f as
	 * different from -0.0f, matching how Float.hashCode treats these values.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TemplateInfo) return false
		if (itemType != other.itemType) return false
		if (id != other.id) return false
		if (name != other.name) return false
		if (title != other.title) return false
		if (isVip != other.isVip) return false
		if (thumbnailIconUrl != other.thumbnailIconUrl) return false
		if (thumbnailBannerUrl != other.thumbnailBannerUrl) return false
		if (resourceUrl != other.resourceUrl) return false
		if (progress.compareTo(other.progress) != 0) return false
		if (extra != other.extra) return false
		return true
	}

	/**
	 * Mixes the same fields that equals compares, using the multiply-by-31 scheme; since isVip and
	 * progress are var, changing them on an instance already used as a hash key changes its hash.
	 */
	override fun hashCode(): Int {
		var result = itemType.hashCode()
		result = 31 * result + id
		result = 31 * result + name.hashCode()
		result = 31 * result + title.hashCode()
		result = 31 * result + (if (isVip) 1 else 0)
		result = 31 * result + thumbnailIconUrl.hashCode()
		result = 31 * result + thumbnailBannerUrl.hashCode()
		result = 31 * result + resourceUrl.hashCode()
		result = 31 * result + progress.hashCode()
		result = 31 * result + (extra?.hashCode() ?: 0)
		return result
	}
}
