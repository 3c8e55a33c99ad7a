package app.subscribe.list

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.product.AppSubscribeProduct
import app.purchase.vm.BillingViewModel

/**
 * The paywall's product rows; one row is selected at a time and a tap selects it and reports the
 * product to [listener].
 */
open class SubscribeOptionAdapter(val style: String, val enterString: String) :
    RecyclerView.Adapter<SubscribeOptionAdapter.OptionHolder>() {

    interface OptionSelectListener {
        fun onOptionSelected(product: AppSubscribeProduct)
    }

    class OptionHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    var listener: OptionSelectListener? = null

    var selectPosition = 0

    val products = ArrayList<AppSubscribeProduct>()

    /**
     * Selects the product last bought from the page (BillingViewModel.lastPurchaseText), else the
     * first.
     */
    fun setProducts(list: List<AppSubscribeProduct>) {
        products.clear()
        products.addAll(list)
        val last = products.indexOfFirst { it.sku == BillingViewModel.lastPurchaseText }
        selectPosition = if (last >= 0) last else 0
        notifyDataSetChanged()
    }

    open fun formatPrice(product: AppSubscribeProduct): String = BillingViewModel.formatPriceAndPeriod(product)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        return OptionHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        })
    }

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        holder.text.text = formatPrice(products[position])
        holder.text.isSelected = position == selectPosition
        holder.text.setOnClickListener {
            val old = selectPosition
            selectPosition = holder.adapterPosition
            notifyItemChanged(old)
            notifyItemChanged(selectPosition)
            listener?.onOptionSelected(products[selectPosition])
        }
    }
}
