/*
 * Shows a list of language names, marking the selected one with a visible divider. Each row's
 * click goes through LanguageItemClickListener. That listener reads items and selectedPosition,
 * notifies selectionListener, rewrites the select flags and redraws the whole list.
 */
package language

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortalia.cartoon.editor.databinding.LanguageListItemBinding

class LanguageAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<LanguageItem> = mutableListOf()
    /**
     * Starts at -1, a value that matches no row, so the first click on any row notifies the
     * listener.
     */
    var selectedPosition = -1
    var selectionListener: OnLanguageSelectedListener? = null

    interface OnLanguageSelectedListener {
        fun onItemSelected(item: LanguageItem, position: Int)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = 0

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (holder is LanguageViewHolder) {
            val languageItem = items[position]
            holder.binding.labelText.text = languageItem.itemType.value
            // The divider is hidden with INVISIBLE rather than GONE, so row height stays the same
            // whether or not a row is selected.
            holder.binding.divider.visibility = if (languageItem.select) View.VISIBLE else View.INVISIBLE
            // The listener captures the position at bind time. This holds because every selection
            // change calls notifyDataSetChanged, which rebinds all rows.
            holder.binding.rootView.setOnClickListener(LanguageItemClickListener(this, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LanguageViewHolder(LanguageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class LanguageViewHolder(val binding: LanguageListItemBinding) : RecyclerView.ViewHolder(binding.rootView)

}
