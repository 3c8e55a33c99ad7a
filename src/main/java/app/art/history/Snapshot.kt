/*
 * Saved editor state: one item per component parameter, with parent tag and position.
 */
package app.art.history

class Snapshot(
    val items: List<Item>
) {
  data class Item(
      val artComponent: ArtLayerItem,
      val parentTag: String,
      val index: Int,
      val key: String?,
      val value: Any?
  )
}
