/*
 * Holds a video resource id, a lottie resource name and an optional model type; only the id and
 * type have getters.
 */
package app.subscribe.model

import app.cache.model.ModelType
import java.io.Serializable

class TemplateResource(
    private val videoResId: Int,
    private val lottieRes: String,
    private val videoType: ModelType? = null,
) : Serializable {

    fun getVideoResId(): Int {
        return videoResId
    }

    fun getVideoType(): ModelType? {
        return videoType;
    }
}
