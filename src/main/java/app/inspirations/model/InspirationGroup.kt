/*
 * Builds a named group of inspiration sources from a JSON object and the full source list. The
 * object's items array lists source ids in order. Each id pulls in every source with that id, so
 * the group follows the array order and keeps repeats. getVisibleItems drops sources flagged
 * onlyJJ unless AiConfig reports the CN region.
 */
package app.inspirations.model

import app.ai.config.AiConfig
import app.plan.config.PlanFilter
import java.io.Serializable
import org.json.JSONObject

class InspirationGroup (jsonObject: JSONObject, items: List<StyleSource>) : Serializable {
    
    val name = PlanFilter.getLocalizedString(jsonObject, "name", "")

    private val itemList: List<StyleSource>

    var isSelect : Boolean = false

    init {
        val string = mutableListOf<String>()

        val jsonArray = jsonObject.optJSONArray("items")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val key = jsonArray.optString(i)
                string.add(key)
            }
        }

        val ids = mutableListOf<StyleSource>()
        // For ids ["b","a"] and sources a and b, the group is b then a; an id with no match adds
        // nothing, and a missing array leaves the group empty.
        string.forEach { s ->
            items.forEach { i -> if (i.id == s) ids.add(i) }
        }

        itemList = ids
    }

    fun getVisibleItems() : List<StyleSource> {
        return if (AiConfig.isCnRegion()) itemList else itemList.filter { !it.onlyJJ }
    }
}
