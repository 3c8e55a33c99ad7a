/*
 * Receives the StyleSource whose grid cell was tapped.
 */
package inspiration.ui

import app.inspirations.model.StyleSource

interface ItemClickCallback {
  fun onItemClick(item: StyleSource)
}
