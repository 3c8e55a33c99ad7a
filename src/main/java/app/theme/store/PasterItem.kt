/*
 * A serializable group of TemplateInfo children with an id, display name, thumbnail url or
 * resource, and group name. filteredChildren returns a filtered copy, so children itself is not
 * modified. loadLocalizedName swaps in a string resource named from groupName and id. equals and
 * hashCode compare all six constructor properties.
 */
package app.theme.store

import android.content.res.Resources
import app.common.AppContext.application
import app.ai.draw.AiConfigManager
import java.io.Serializable

class PasterItem(
    val id: Int,
    var name: String,
    private val thumbnailIconUrl: String,
    private val thumbnailIconRes: Int = 0,
    val children: ArrayList<TemplateInfo>,
    var groupName: String = ""
) : Serializable {
    val filteredChildren: ArrayList<TemplateInfo>
        get() {
            // clone makes a shallow copy: removals leave children intact, while the TemplateInfo
            // objects stay shared.
            val list = this.children.clone() as ArrayList<TemplateInfo>
            // For this group, items named "04..." or "00..." are hidden unless the check passes.
            if (this.id == 126691188 && !AiConfigManager.instance.nsfwConfig.isMatch) {
                list.removeAll { t -> t.name.startsWith("04") || t.name.startsWith("00") }
            }
            return list
        }

    fun loadLocalizedName() {
        // getIdentifier returns 0 when no resource matches, and getString(0) then throws
        // NotFoundException, which is caught below, leaving name unchanged. For example, groupName
        // "sticker" and id 5 look up the string named sticker_5.
        val identify =
            application.getResources().getIdentifier(
                this.groupName + "_" + this.id,
                "string",
                application.getPackageName()
            )
        try {
            val localized = application.getResources().getString(identify)
            // An empty localized string is skipped so the existing name stays.
            if (localized.length > 0) {
                this.name = localized
            }
        } catch (notFoundException: Resources.NotFoundException) {
            notFoundException.printStackTrace()
        }
    }

    override fun toString(): String {
        return "id:" + this.id + ",name:" + this.name + ",children:" + this.children
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PasterItem) {
            return false
        }
        if (this.id != other.id || this.name != other.name || this.thumbnailIconUrl != other.thumbnailIconUrl || this.thumbnailIconRes != other.thumbnailIconRes || this.children != other.children || this.groupName != other.groupName) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares with multiplier 31, so equal items get
        // equal hashes, and Int overflow wraps. Because name is included, loadLocalizedName can
        // change an item's hash.
        return ((((((((this.id * 31) + this.name.hashCode()) * 31) + this.thumbnailIconUrl.hashCode()) * 31) + this.thumbnailIconRes) * 31) + this.children.hashCode()) * 31 + this.groupName.hashCode()
    }
}
