package com.tortalia.cartoon.editor.track.event

import analytics.tracking.Analytics
import org.json.JSONObject

/**
 * A named page event for the own tracking server; only the parameters that are set are sent.
 */
class TrackEvent(
    val name: String,
    val page: String? = null,
    val from: String? = null,
    val tab: String? = null,
    val source: String? = null,
    val resourceId: String? = null,
    val pageBeginTime: Long? = null
) {
    fun send() {
        val properties = JSONObject()
        page?.let { properties.put("page", it) }
        from?.let { properties.put("from", it) }
        tab?.let { properties.put("tab", it) }
        source?.let { properties.put("source", it) }
        resourceId?.let { properties.put("resource_id", it) }
        // page_begin_time goes out as a number and the others as strings. name is the event name,
        // not a property.
        pageBeginTime?.let { properties.put("page_begin_time", it) }
        Analytics.INSTANCE.track(name, properties)
    }
}
