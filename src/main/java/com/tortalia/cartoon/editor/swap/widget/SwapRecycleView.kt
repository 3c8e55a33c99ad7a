package com.tortalia.cartoon.editor.swap.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.ItemSwapResouceBinding
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo

/**
 * The horizontal list of swap templates. A tap selects a template and reports it with whether it
 * needs unlocking (a VIP template); while locked, taps are ignored.
 */
class SwapRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RecyclerView(context, attrs) {

    /**
     * Checked only when a cell is tapped; selectVideo still selects and reports a template while
     * locked.
     */
    @JvmField
    var locked = false

    /**
     * Only drives the selected look of the cells, and every change rebinds the whole list.
     * select() never changes it.
     */
    var currentIndex = -1
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    private var listener: OnItemSelectListener? = null
    private val items = ArrayList<SwapVideoInfo>()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = TemplateAdapter()
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener?) {
        this.listener = listener
    }

    /**
     * Shows the templates and selects the one whose idHash is id (the callers hand on the picked
     * template's idHash), the first when none has it. Returns false when there is nothing to show.
     */
    fun selectVideo(list: List<SwapVideoInfo>, id: Int): Boolean {
        items.clear()
        items.addAll(list)
        adapter?.notifyDataSetChanged()
        if (items.isEmpty()) return false
        // indexOfFirst gives -1 when no idHash matches, and coerceAtLeast turns that into the
        // first template. The empty check above keeps index 0 valid.
        val selected = items.indexOfFirst { it.idHash == id }.coerceAtLeast(0)
        scrollToPosition(selected)
        select(selected)
        return true
    }

    /**
     * Reports the template without touching currentIndex. index must lie within items.
     */
    private fun select(index: Int) {
        val item = items[index]
        listener?.onItemSelect(item, index, item.isVip)
    }

    interface OnItemSelectListener {
        /**
         * need is the template's isVip.
         */
        fun onItemSelect(item: SwapVideoInfo, index: Int, need: Boolean)
    }

    private inner class TemplateAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemSwapResouceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return object : ViewHolder(binding.root) {}
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            val icon = holder.itemView.requireViewById<ImageView>(R.id.resouce_icon)
            // Glide is bound to the icon view, so a recycled cell's earlier load is replaced
            // rather than showing the old icon.
            Glide.with(icon).load(item.iconUrl).into(icon)
            holder.itemView.isSelected = position == currentIndex
            holder.itemView.setOnClickListener(View.OnClickListener {
                // The position is read at tap time because the bound position can be stale.
                // NO_POSITION means the holder no longer maps to an item.
                val index = holder.bindingAdapterPosition
                if (!locked && index != NO_POSITION) select(index)
            })
        }
    }
}
