/*
 * Shows a list of StyleModel entries in a RecyclerView, with one inflated item layout per row.
 * Rows are read from the shared items list at bind time, and the overlay shows on the selected
 * entry. Each row gets a StyleItemClickListener that rewrites the selected flags on that same list
 * and then reports through listener. Callers set items and then notify the adapter.
 */
package app.create.style

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortalia.cartoon.editor.databinding.LayoutCreateStyleItemViewBinding

class StyleAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<StyleModel>? = null
    var listener: StyleListener? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are shown.
        return if (items == null) 0 else items!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items?.let {
            val model = it[position]

            // The cast holds because onCreateViewHolder only ever builds StyleItemViewHolder.
            val viewHolder = holder as StyleItemViewHolder
            viewHolder.binding.styleName.setText(model.title)
            viewHolder.binding.styleImage.setImageResource(model.iconRes)
            viewHolder.binding.overlay.visibility = if (model.selected) View.VISIBLE else View.GONE
            viewHolder.binding.root.setOnClickListener(StyleItemClickListener(it, model, this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StyleItemViewHolder(
            LayoutCreateStyleItemViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class StyleItemViewHolder(var binding: LayoutCreateStyleItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)
}
