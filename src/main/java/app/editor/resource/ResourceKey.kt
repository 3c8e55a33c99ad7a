/*
 * Contract for resources that turn their string id into an Int, or return null.
 */
package app.editor.resource

interface ResourceKey {
    /**
     * 解析资源Id
     */
    fun parseId(): Int?
}
