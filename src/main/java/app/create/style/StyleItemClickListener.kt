/*
 * Handles a tap on one style row by selecting entries with that model's title and clearing the
 * others. It then redraws the adapter and tells the adapter's listener, if one is set.
 */
package app.create.style

import android.view.View

class StyleItemClickListener(
    val items: List<StyleModel>,
    val model: StyleModel,
    val adapter: StyleAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        items.forEach {
            it.selected = it.title == model.title
        }
        adapter.notifyDataSetChanged()

        adapter.listener?.onStyleSelected(model)
    }
}
