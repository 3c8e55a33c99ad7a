/*
 * Handles a tap on a subscription option. It records the product and the formatter's
 * selectPosition on SubscribeFragment. When the subscribe button is GONE, it starts a purchase at
 * once through the fragment's HomeViewModel. It then refreshes the footer price text.
 */
package app.galbebex.bottombar

import android.view.View
import app.billing.product.AppSubscribeProduct
import app.purchase.vm.HomeViewModel
import app.subscribe.list.ProductPriceFormatter
import app.subscribe.list.SubscribeOptionAdapter
import app.util.LogUtils

class ProductSelectListener(private val fragment: SubscribeFragment, private val formatter: ProductPriceFormatter) : SubscribeOptionAdapter.OptionSelectListener {
    override fun onOptionSelected(product: AppSubscribeProduct) {
        fragment.selectedProduct = product
        fragment.selectedType = formatter.selectPosition
        val subscribeButton = fragment.binding.subscribeButton
        val subscribeButtonGone = subscribeButton.visibility == View.GONE
        if (subscribeButtonGone) { //按钮隐藏时选中即购买
            (fragment.viewModel as HomeViewModel).queryAndPurchase(
                    fragment.activity!!,
                    product,
                    "HG",
                    fragment.pageKey
            )
        }
        fragment.showPriceText(product)
        // The product's full text reaches the log only when LogUtils.isDebug is set.
        if (LogUtils.isDebug) {
            LogUtils.logChunked("app_sub", "被选中商品：$product")
        }
    }

}
