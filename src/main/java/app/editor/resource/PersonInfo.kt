/*
 * Optional integer x, y, width and height of a person box, held by SceneInfo.
 */
package app.editor.resource

data class PersonInfo(
    var x: Int? = null,
    var y: Int? = null,
    var width: Int? = null,
    var height: Int? = null
)
