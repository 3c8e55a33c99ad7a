/*
 * Shows scene resources as circle-cropped color swatches and marks at most one as selected. Every
 * row shares one BgColorClickListener, which finds the row's holder through the view tag, sets
 * selectedPosition and reports through listener. Binding then shows the selection mark only on the
 * row whose position equals selectedPosition.
 */
package app.editor.bgfg

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.editor.resource.SceneResource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class BackgroundColorAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled from outside; getItemCount and onBindViewHolder read it directly by position, so
     * callers must notify after changing it.
     */
    val items: MutableList<SceneResource> = mutableListOf()
    private val clickListener: View.OnClickListener = BgColorClickListener(this)
    /**
     * Built once and reused on every bind, so each swatch gets the same circle crop and
     * placeholder.
     */
    private val requestOptions: RequestOptions = RequestOptions.bitmapTransform(CircleCrop()).apply { placeholder(2131558455) }
    /**
     * -1 means no row is selected; clearSelection and unbound clicks both lead back to it.
     */
    var selectedPosition = -1
    var listener: ColorSelectListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131427516, parent, false)
        return ColorViewHolder(view).apply {
            // The holder is kept as the tag so the shared click listener can read its
            // adapterPosition from the clicked view.
            itemView.tag = this
            itemView.setOnClickListener(clickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val sceneInfo = item.sceneInfo
        // Rows without sceneInfo load the same resource that serves as the placeholder.
        val colorId = if (sceneInfo != null) sceneInfo.bgColor else 2131558455

        Glide.with(context)
            .load(colorId)
            .apply(requestOptions)
            .into((holder as ColorViewHolder).icon)
        // INVISIBLE rather than GONE keeps the row's layout size fixed when the mark toggles.
        holder.selectView.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
    }

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(2131231141)
        val selectView: ImageView = itemView.findViewById(2131231151)
    }

    interface ColorSelectListener {
        fun onSelectionCleared()
        fun onColorSelected(resource: SceneResource, position: Int)
    }

    fun clearSelection() {
        selectedPosition = -1
        // A full rebind is used because the previously marked row is not tracked separately.
        notifyDataSetChanged()
    }
}
