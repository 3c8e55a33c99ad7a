/*
 * Declares the callback the tab adapter uses to report the group the user picked.
 */
package app.inspiration.tab

import app.inspirations.model.InspirationGroup

interface TabSelectListener {
  fun onItemSelected(item: InspirationGroup)
}
