/*
 * Selects a style by type when invoked. It takes the first entry in the view's styles with that
 * type, marks the adapter entry with the same title as selected and every other entry as
 * unselected, and redraws the list. It then shows the style's description. If no style has the
 * type, nothing changes.
 */
package app.create.style

import com.tortalia.cartoon.editor.home.widget.create.style.CreateStyleView

class StyleApplyRunnable (private val styleView : CreateStyleView, private val selectType : StyleType) : () -> Unit {
    override fun invoke() {
        val selectedModel : StyleModel? = styleView.styles.firstOrNull { it.type == selectType }
        selectedModel?.let { model ->
            // Mark only the matching style as selected in the adapter
            val adapter = styleView.styleAdapter
            adapter.items?.let { list ->
                for (i in 0 until list.size) {
                    list[i].selected = model.title == list[i].title
                }
                adapter.notifyDataSetChanged()
            }
            styleView.binding.titleText.setText(model.description)
        }
    }
}
