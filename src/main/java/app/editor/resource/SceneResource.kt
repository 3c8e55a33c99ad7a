/*
 * Scene resource keyed by a required string id, with optional SceneInfo attached after
 * construction.
 */
package app.editor.resource

data class SceneResource(
    val resourceId: String,
    var sceneInfo: SceneInfo? = null,
) : ResourceKey {

    override fun parseId(): Int? {
        // Any exception from toInt gives null, so "abc" yields null while "42" yields 42.
        return try {
            resourceId.toInt()
        } catch (e: Exception) {
            null
        }
    }
}
