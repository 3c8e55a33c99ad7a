/*
 * Binds a list of InspirationGroup entries to fixed-width tab views, showing each name and marking
 * selected groups with a visible indicator and full opacity. Unselected groups are shown at half
 * opacity. A click goes to a TabItemClickListener made for that row, which rewrites the selection
 * flags, redraws the list and then reports the choice through selectListener. Assigning items does
 * not refresh the list by itself.
 */
package app.inspiration.tab

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.inspirations.model.InspirationGroup
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.databinding.LayoutInspirationsTabViewBinding
import app.common.AppContext

class InspirationTabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * When this is null, the count is zero and binding does nothing.
   */
  var items: List<InspirationGroup>? = null

  override fun getItemCount(): Int {
    return items?.size ?: 0
  }

  @SuppressLint("NotifyDataSetChanged")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items?.get(position)
    if (item != null) {
      (holder as TabViewHolder).let {
        it.binding.apply {
          tabTitle.text = item.name
          indicatorView.visibility = if (item.isSelect) View.VISIBLE else View.GONE
          // 88dp converted to pixels
          root.layoutParams.width =
            (88 * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
          root.alpha = if (item.isSelect) 1f else 0.5f
          // A new listener is made on every bind, so it carries the item now shown at this
          // position and not one from a recycled row.
          root.setOnClickListener(TabItemClickListener(this@InspirationTabAdapter, item))
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val binding = LayoutInspirationsTabViewBinding.inflate(inflater, parent, false)
    return TabViewHolder(binding)
  }

  override fun getItemViewType(position: Int): Int {
    return 1
  }


  class TabViewHolder(val binding: LayoutInspirationsTabViewBinding) :
      RecyclerView.ViewHolder(binding.root) {
    init {
      binding.indicatorView.background = StringBuilders.gradientDrawable(0).apply {
        // 15dp corner radius, truncated to whole pixels
        setCornerRadius(
          (15 * StringBuilders.displayMetrics().density + 0.5f).toInt().toFloat()
        )
        setColor(Color.parseColor("#2EFFFFFF"))
      }
    }
  }

  var selectListener: TabSelectListener? = null
}
