/*
 * Shows the sticker group names as a list of titles and forwards a tapped title to an external
 * listener. The title at selectedIndex is drawn in the highlight color and every other title in
 * the dimmed color. One click listener is shared by all rows and finds the row's holder through
 * the view tag set in onCreateViewHolder.
 */
package app.editor.paster

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.theme.store.PasterItem
import com.tortalia.cartoon.editor.R

/**
 * Adapter for the paster group titles.
 */
class PasterAdapter constructor(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {
    val items: MutableList<PasterItem> = mutableListOf()
    var listener: OnPasterClickListener? = null
    /**
     * Position of the highlighted title, with -1 meaning none. Callers set it and must call
     * notifyDataSetChanged, because bound rows are only recolored when they are bound again.
     */
    var selectedIndex = -1

    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            viewClickListener(v)
        }

        fun viewClickListener(v: View) {
            // adapterPosition is read at click time, so the current position is reported even if
            // rows have moved since binding.
            val holder = v.tag as TitleViewHolder
            listener?.onItemSelected(items[holder.adapterPosition], holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_title1, parent, false)
        return TitleViewHolder(itemView).apply {
            // Storing the holder as the tag lets the single shared clickListener map any clicked
            // row back to its position.
            itemView.tag = this
            itemView.setOnClickListener(clickListener)
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder as TitleViewHolder).run {
            titleView.text = items[position].name
            titleView.setTextColor(if (selectedIndex == position) context!!.resources.getColor(
                R.color.golden_flow) else context!!.resources.getColor(R.color.white_60_))
        }
    }

    class TitleViewHolder(itemView: View) : ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.view_title)
    }

    interface OnPasterClickListener {
        fun onItemSelected(item: PasterItem, position: Int)
    }
}
