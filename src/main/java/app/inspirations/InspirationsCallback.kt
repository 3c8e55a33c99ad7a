/*
 * Callback for reporting which inspiration source was picked.
 */
package app.inspirations

import app.inspirations.model.StyleSource

interface InspirationsCallback {
    fun onInspirationSelected(source: StyleSource)
}
