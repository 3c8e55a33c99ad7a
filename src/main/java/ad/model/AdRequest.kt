package ad.model

import android.content.Context

/**
 * 广告加载请求。A data class, so AdCallManager.obtainCall/findCall reuse a call made for an equal request.
 */
data class AdRequest(
    val context: Context?,
    val adEntrance: Int,
    val adRequestId: String,
    val extras: Map<String, Any?>,
    val extra: Any?
)
