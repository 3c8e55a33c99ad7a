/*
 * Handles a row click by posting work that notifies the listener only for a new position, then
 * marks that row alone as selected and redraws the list.
 */
package language

import android.view.View
import app.util.thread.DebugUtils

class LanguageItemClickListener(private val adapter: LanguageAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        DebugUtils.post {
            // Compares against selectedPosition, which this listener itself does not update.
            if (position != adapter.selectedPosition) {
                adapter.selectionListener?.onItemSelected(adapter.items[position], position)
            }

            for (i in adapter.items.indices) {
                adapter.items[i].select = i == position
            }
            adapter.notifyDataSetChanged()
        }
    }

}
