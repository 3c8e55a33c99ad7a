/*
 * Receives the style a user picked on any pager page.
 */
package inspiration.ui

import app.inspirations.model.StyleSource

interface PageCallback {
  fun onItemSelected(item: StyleSource)
}
