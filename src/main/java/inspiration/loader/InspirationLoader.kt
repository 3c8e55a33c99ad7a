/*
 * Turns a downloaded, encoded payload into inspiration groups and prompt lists. onSuccess decodes
 * the bytes with AppContext.decode, parses them as UTF-8 JSON, builds StyleSource objects, then
 * InspirationGroup objects over those sources, and refills both prompt lists before notifying
 * callback. Download exceptions, status errors and JSONException all end in onLoadFailed.
 */
package inspiration.loader

import app.common.AppContext
import app.inspirations.model.InspirationGroup
import app.inspirations.model.StyleSource
import app.oss.DownloadCallback
import org.json.JSONException
import org.json.JSONObject

class InspirationLoader : DownloadCallback {
  var callback: LoadListener? = null

  /**
   * Raw bytes that LoadCallback stores while holding INSTANCE's lock.
   */
  var pendingData: ByteArray? = null

  override fun onSuccess(data: ByteArray) {
    try {
      val bytes =
        AppContext.decode(false, data)
      val dataStr = String(
        bytes,
        Charsets.UTF_8
      )
      val json = JSONObject(dataStr)
      // Sources must be complete before the groups are built, because each InspirationGroup
      // receives the whole list.
      val sources: MutableList<StyleSource> = ArrayList()
      var array = json.optJSONArray("create_items")
      if (array != null) {
        for (n in 0 until array.length())
          sources.add(StyleSource(array.optJSONObject(n)))
      }
      val groups: MutableList<InspirationGroup> = ArrayList()
      array = json.optJSONArray("create_page")
      if (array != null) {
        for (n in 0 until array.length())
          groups.add(InspirationGroup(array.optJSONObject(n), sources))
      }
      // Cleared before refilling, so a reload replaces the old prompts; a missing key leaves the
      // list empty.
      putongPrompts.clear()
      array = json.optJSONArray("prompt_putong")
      if (array != null) {
        for (n in 0 until array.length())
          putongPrompts.add(array.optString(n))
      }
      jijinPrompts.clear()
      array = json.optJSONArray("prompt_jijin")
      if (array != null) {
        for (n in 0 until array.length())
          jijinPrompts.add(array.optString(n))
      }
      // With no listener set, the parsed groups are dropped, but the prompt lists stay filled.
      if (callback != null) {
        callback!!.onLoaded(groups)
      }
    } catch (e: JSONException) {
      e.printStackTrace()
      if (callback != null) {
        callback!!.onLoadFailed()
      }
    }
  }

  override fun onException(e: Exception) {
    if (callback != null) {
      callback!!.onLoadFailed()
    }
  }

  override fun onStatusError(code: Int) {
    if (callback != null) {
      callback!!.onLoadFailed()
    }
  }

  companion object {
    var INSTANCE: InspirationLoader = InspirationLoader()
  }
  val filePath: String = "Android/TortaLia/store/v9/aicreate.data"

  val putongPrompts: MutableList<String> = ArrayList()


  val jijinPrompts: MutableList<String> = ArrayList()
}
