/*
 * Buys the plan's product on click, choosing the YearNoTryLow product only when the price selector
 * is visible and its second item is selected. Nothing happens when planInfo is null or the page
 * finds no product for the id.
 */
package app.galbebex.bottombar

import android.view.View
import app.subscribe.ProductKind

class SelectCurrentClickListener(private  val page : GalbeBexBgTextBottomFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        page.planInfo?.let {
            val pid = if(page.binding.priceSelectView.visibility == View.VISIBLE && page.binding.priceSelectView.binding.secondPriceItem.binding.priceIcon.isSelected) ProductKind.ProductId.YearNoTryLow.value else it.pageSub
            page.findProductById(pid)?.let { it -> page.purchaseProduct(it) }
        }

    }
}
