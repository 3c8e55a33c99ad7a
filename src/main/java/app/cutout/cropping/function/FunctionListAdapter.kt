/*
 * Binds FunctionItem rows, each with a title, icon and an optional dot, into a RecyclerView. Every
 * row shares one ItemClickListener that finds the row's holder through the view tag and reports
 * the item to itemListener.
 */
package app.cutout.cropping.function

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.FunctionItem
import com.tortalia.cartoon.editor.R

class FunctionListAdapter : RecyclerView.Adapter<FunctionListAdapter.ViewHolder>() {
    /**
     * The adapter issues no notify call of its own, so changes to this list reach the screen only
     * after the caller notifies it.
     */
    var items: MutableList<FunctionItem> = mutableListOf()

    var itemListener: OnItemClickListener? = null
    /**
     * One instance serves every row, because the clicked row is found through its tag rather than
     * through captured state.
     */
    val clickListener: View.OnClickListener = ItemClickListener(this)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        holder.apply {
            title.text = model.title
            icon.setImageResource(model.icon)
            // INVISIBLE rather than GONE keeps the dot's space, so rows with and without it line
            // up.
            if(model.isSetting){
                dot.visibility = View.VISIBLE
            }else{
                dot.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_function_list, parent, false)
        val holder = ViewHolder(view)
        holder.apply {
            // The holder is stored as the tag so ItemClickListener can cast it back on click.
            itemView.tag = this
            itemView.setOnClickListener(clickListener)
        }
        return holder
    }

    fun interface OnItemClickListener {
        fun onItemClick(item: FunctionItem, position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val dot: ImageView = itemView.findViewById(R.id.iv_dot)
    }
}
