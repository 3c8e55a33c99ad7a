/*
 * RecyclerView adapter that shows PasterItem names as text rows and highlights one selected row in
 * a different colour. Every row shares one click listener. It recovers the holder from
 * itemView.tag, reports the item to listener, and moves the selection by rebinding the old and new
 * rows. Callers fill items directly.
 */
package app.editor.bgfg

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme.store.PasterItem
import com.tortalia.cartoon.editor.R
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class OptionAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter does not notify itself when this list changes, so callers must do so after
     * editing it.
     */
    val items = ArrayList<PasterItem>()
    /**
     * -1 means no row is highlighted.
     */
    var selectedIndex = -1
    /**
     * One instance is shared by every row. It is created in init, so it exists before any holder
     * is made.
     */
    val clickListener: View.OnClickListener

    init {
        val requestOptions = RequestOptions.bitmapTransform(CircleCrop())
        requestOptions.placeholder(R.mipmap.edit_bg_color_0)
        clickListener = ItemClickListener(this)
    }

    var listener: OnOptionClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bgfg_option, parent, false)
        val holder = OptionViewHolder(view)
        // The holder is stored in the view's tag so that the shared listener can find the holder's
        // position.
        holder.itemView.tag = holder
        holder.itemView.setOnClickListener(clickListener)
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewholder = holder as OptionViewHolder
        val item = items[position]
        viewholder.title.setText(item.name)
        // Both branches set the colour, so a recycled view never keeps the highlight from an
        // earlier row.
        if (selectedIndex == position) {
            viewholder.title.setTextColor(context.getResources()
                .getColor(R.color.button_text_color_selected))
        } else {
            viewholder.title.setTextColor(context.getResources().getColor(R.color.navy))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private class ItemClickListener(private val adapter: OptionAdapter) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val holder = v.tag as OptionViewHolder
            // layoutPosition is NO_POSITION while the holder is not laid out; such clicks are
            // ignored.
            val pos = holder.layoutPosition
            if (pos == RecyclerView.NO_POSITION) {
                return
            }
            val listener = adapter.listener
            // The listener fires even when the tapped row is already selected. Only a change of
            // selection triggers a rebind: for example, with row 2 selected, tapping row 5 rebinds
            // rows 2 and 5.
            listener?.onOptionClick(adapter.items[pos], pos)
            if (adapter.selectedIndex != pos) {
                val tmp = adapter.selectedIndex
                adapter.selectedIndex = pos
                adapter.notifyItemChanged(tmp)
                adapter.notifyItemChanged(pos)
            }
        }
    }

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView

        init {
            val icon: ImageView = itemView.findViewById(R.id.iv_icon)
            title = itemView.findViewById(R.id.tv_title)
        }
    }

    /**
     * Receives the tapped item and its position.
     */
    interface OnOptionClickListener {
        fun onOptionClick(
            item: PasterItem,
            position: Int
        )
    }
}
