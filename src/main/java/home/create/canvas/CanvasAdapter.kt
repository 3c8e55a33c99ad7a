/*
 * Shows canvas layout choices in a RecyclerView. Each row binds a CanvasModel's label, image and
 * selection border, and gets a CanvasItemClickListener that reads and changes this same items
 * list. While items is null, getItemCount reports zero, so no row binds. Each ViewHolder builds
 * its rounded mask and border backgrounds once, when it is created.
 */
package home.create.canvas

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.databinding.LayoutCreateCanvasItemViewBinding

class CanvasAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<CanvasModel>? = null

    var listener: CanvasListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutCreateCanvasItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Forcing items to non-null holds because rows only bind when getItemCount is above zero,
        // which needs a non-null list.
        val model = items!![position]
        val viewHolder = holder as ViewHolder
        viewHolder.binding.let {
            it.textView.text = model.label
            it.image.setImageResource(model.imageRes)
            it.borderView.visibility = if (model.selected) View.VISIBLE else View.GONE
            // A new listener is made on each bind so it holds the model now at this position.
            it.rootLayout.setOnClickListener(CanvasItemClickListener(this, model))
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Every row shares one layout, so a single constant view type is enough.
        return 1
    }

    class ViewHolder(val binding: LayoutCreateCanvasItemViewBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

        init {
            binding.maskView.background = StringBuilders.createShapeDrawable(0).apply {
                // Rounds 8dp to whole pixels, for example a density of 1.5 gives 12 + 0.5 = 12.5,
                // truncated to 12.
                cornerRadius = (8 * StringBuilders.getDisplayMetrics().density + 0.5f).toInt().toFloat()
                setColor(Color.parseColor("#1FFFFFFF"))
            }

            binding.borderView.background = StringBuilders.createShapeDrawable(0).apply {
                cornerRadius = (8 * StringBuilders.getDisplayMetrics().density + 0.5f).toInt().toFloat()
                setColor(Color.parseColor("#00FFFFFF"))
                // The 2-pixel white stroke only appears while borderView is visible, which
                // onBindViewHolder allows only for the selected model.
                setStroke(2, Color.parseColor("#FFFFFF"))
            }
        }
    }
}
