/*
 * Turns the downloaded store bytes into FilterGroups and reports the outcome to a ParseListener.
 * onSuccess decrypts and parses the JSON, then calls parseTheme for each FilterGroupType whose
 * index key is present. parseTheme builds PasterItems from nested children and, as it goes, fills
 * FilterGroupRegistry's itemCache and nameCache. Results are stored in
 * FilterGroupRegistry.themeCache before listener.onSuccess runs, and download failures go straight
 * to listener.onError.
 */
package app.theme.store

import android.text.TextUtils
import app.common.AppContext
import app.oss.OssHelper.DownloadCallback
import org.json.JSONException
import org.json.JSONObject

open class ThemeStoreParser : DownloadCallback {
	var listener: ParseListener? = null
	fun parseTheme(itemType: FilterGroupType, themeJson: JSONObject): FilterGroup {
		val id = themeJson.optInt("id")
		val name = themeJson.optString("name")
		val filters = themeJson.optJSONArray("children")
		val pasterItems = ArrayList<PasterItem>()
		for (j in 0 until filters.length()) {
			val filterJson = filters.optJSONObject(j)
			val filterItemId = filterJson.optInt("id")
			val filterName = filterJson.optString("name")
			val filterIconUrl = filterJson.optString("IconUrl")
			val filterIconRes = filterJson.optInt("IconRes")
			val children = filterJson.optJSONArray("children")
			val filterInfoList = ArrayList<TemplateInfo>()
			for (k in 0 until children.length()) {
				val child = children.optJSONObject(k)
                //文本类型的id为string，和其他的int冲突。
                var itemId :Int
                // optString turns a numeric id into text, so a numeric 42 also takes the hash path
                // and becomes "42".hashCode() = 1662; optInt is used only when id is absent or
                // empty.
                val string = child.optString("id")
                if (TextUtils.isEmpty(string)){
                    itemId = child.optInt("id")
                }else{
                    itemId = string.hashCode()
                }
				val message = child.optString("name")
				val title = child.optString("title")
				val isVip = child.optBoolean("isVip")
				val iconUrl = child.optString("IconUrl")
				val bannerUrl = child.optString("BannerUrl")
				val resUrl = child.optString("resourceUrl")
				val extra = child.optString("extra").replace("https://","")
				val filterInfo = TemplateInfo(itemType, itemId, message, title, isVip, iconUrl, bannerUrl, resUrl, 0f,extra)
				// Both caches are keyed by id across all groups, so a repeated id keeps the last
				// item parsed.
				FilterGroupRegistry.itemCache[filterInfo.id] = filterInfo
				FilterGroupRegistry.nameCache[filterInfo.id] = filterInfo.resourceUrl
				filterInfoList.add(filterInfo)
			}
			val paster = PasterItem(filterItemId, filterName, filterIconUrl, filterIconRes, filterInfoList,"")
			try {
				// Looks up a string resource named group name, underscore, paster id, so a group
				// named THEME with paster id 5 gives THEME_5; a missing resource gives id 0,
				// getString throws, and the catch leaves name and groupName as built.
				var id = AppContext.context!!.resources.getIdentifier(
                    "$name" + "_" + paster.id, "string",
					AppContext.context!!.packageName
                )
				val string = AppContext.context!!.resources.getString(id)
				if (!TextUtils.isEmpty(string)){
					paster.name = string
				}
				paster.groupName = name
			} catch (e : Exception){
				e.printStackTrace()
			}

			pasterItems.add(paster)
		}
		return FilterGroup(id, name, pasterItems)
	}

    override fun onSuccess(bytes: ByteArray) {

        try {
            val jsonData = AppContext.decryptBytes(false, bytes)
            val jsonObject = JSONObject(String(jsonData))
            // Groups are keyed by the decimal index, so THEME is read from "126661"; NONE is
            // looked up under "-1" as well.
            for (itemType in FilterGroupType.values()) {
                val themesJson = jsonObject.optJSONObject("" + itemType.index)
                if (themesJson != null) {
                    val theme = parseTheme(itemType, themesJson)
                    FilterGroupRegistry.themeCache[itemType] = theme
                }
            }
            listener?.onSuccess()
        } catch (e: JSONException) {
            e.printStackTrace()
            // Only JSONException is reported through onError; other exceptions propagate.
            listener?.onError()
        }
    }

	override fun onStatusError(code: Int) {
		listener?.onError()
	}

	override fun onException(e: Exception?) {
		listener?.onError()
	}

	interface ParseListener {

		fun onSuccess()

		fun onError()
	}
}
