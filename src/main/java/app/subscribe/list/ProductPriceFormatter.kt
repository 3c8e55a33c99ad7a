/*
 * Option adapter subclass that builds each option's price label from the subscribe_option_price
 * string, filled with the period name, the currency symbol and a suffix. getSuffix uses the
 * price-and-period format when the symbol is null or empty, and the plain price format otherwise.
 */
package app.subscribe.list

import android.text.TextUtils
import app.billing.product.AppSubscribeProduct
import app.common.AppContext
import app.purchase.vm.BillingViewModel
import com.tortalia.cartoon.editor.R

class ProductPriceFormatter(style: String, enterString: String, val free: Boolean) :
    SubscribeOptionAdapter(style, enterString) {
    fun getSuffix(product: AppSubscribeProduct): String {
        val phase = product.price
        return if (TextUtils.isEmpty(phase?.currencySymbol)) {
            BillingViewModel.formatPriceAndPeriod(product)
        } else {
            BillingViewModel.formatPrice(product)
        }
    }

    override fun formatPrice(product: AppSubscribeProduct): String {
        val symbol = product.price?.currencySymbol
        val suffix = getSuffix(product)
        return AppContext.application().getString(R.string.subscribe_option_price, BillingViewModel.getPeriodName(product), symbol, suffix)
    }
}
