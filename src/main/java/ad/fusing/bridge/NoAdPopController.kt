/*
 * Shows a full-size remove-ads pop inside a given container, attaches click listeners to its
 * subscribe and close buttons, and asks SubscribeManager for the one-time remove-ads product so
 * its price can be filled in later. State lives in this singleton: ProductLoadCallback sets
 * purchasedProduct, while updatePrice and removePopView act on the popView field. A purchase
 * result comes back through finishPurchase, which removes the pop, shows a toast and tells the
 * listener.
 */
package ad.fusing.bridge

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import app.banner.VipManager
import app.billing.product.AppSubscribeProduct
import app.common.AppContext
import app.subscribe.ProductKind
import app.subscribe.billing.SubscribeManager
import app.subscribe.model.EditType
import app.subscribe.model.SubscribeScene
import app.util.SpCache
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.ad.NoAdPopView
import com.tortalia.cartoon.editor.widget.CommonTextView
import java.text.NumberFormat

object NoAdPopController {

    var adFreeType = EditType.AdFreePop
    var popView: NoAdPopView? = null
    var purchasedProduct: AppSubscribeProduct? = null
    var listener: PopListener? = null

    fun showPopView(container: ViewGroup, popView: NoAdPopView) {
        // Index -1 appends the pop as the last child so it draws above the container's content,
        // and the -1 sizes are MATCH_PARENT in both directions.
        container.addView(popView, -1, FrameLayout.LayoutParams(-1, -1))
        popView.findViewById<View>(R.id.bt_subscribe)!!
            .setOnClickListener(ProductClickListener(this))
        popView.findViewById<View>(R.id.ivClose)!!
            .setOnClickListener(CloseClickListener(this))
        // Load the one-time remove-ads product so its price can be shown
        val productIds = arrayOf(ProductKind.ProductId.OneTimeRemove)
        val productList = ArrayList<String>(1)
        for (i in productIds.indices) {
            productList.add(productIds[i].value)
        }
        // The result arrives through ProductLoadCallback, which stores the first returned product
        // in purchasedProduct and then calls updatePrice.
        SubscribeManager.queryProducts(
            productList.toList(),
            "inapp",
            ProductLoadCallback(this)
        )
    }

    /**
     * Reads a counter from shared preferences, giving 0 when it has never been stored.
     */
    fun getShowCount(): Int {
        return SpCache.instance.getPrefs().getInt("show_no_ad_pop_show", 0)
    }

    /**
     * Detaches the pop when it is attached and drops it.
     */
    fun removePopView() {
        if (popView != null) {
            val popView = popView!!
            (popView.parent as? ViewGroup)?.removeView(popView)
            this.popView = null
        }
    }

    fun finishPurchase(result: Boolean) {
        removePopView()
        // Only a successful purchase refreshes the subscribe state, and the pop is removed first
        // for both outcomes.
        if (result) {
            Toast.makeText(
                AppContext.getContext(),
                AppContext.getContext().getString(R.string.remove_ads_success),
                Toast.LENGTH_SHORT
            ).show()
            VipManager.refreshSubscribeState()
        } else {
            Toast.makeText(
                AppContext.getContext(),
                AppContext.getContext().getString(R.string.remove_ads_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
        if (listener != null) {
            listener!!.onResult(result)
        }
    }

    /**
     * A null product keeps the placeholder "--", and so does a price of 0. With symbol "$" and
     * value 4.99 the text becomes "$4.99" in a locale that uses a dot, while value 0 gives "$--".
     */
    fun updatePrice(product: AppSubscribeProduct?) {
        var price = "--"
        if (product != null) {
            val productPrice = product.price
            var priceSymbol = productPrice?.currencySymbol
            val priceValue: Float? = productPrice?.priceValue
            if (priceValue != null) {
                if (priceValue != 0F) {
                    price = NumberFormat.getInstance().format(priceValue).toString()
                }
            }
            if (!TextUtils.isEmpty(priceSymbol)) {
                price = priceSymbol + price
            }
        }
        if (popView != null) {
            (popView!!.findViewById<View>(R.id.tv_price) as CommonTextView)
                .setText(AppContext.getContext().getString(R.string.add_ad_price, price))
        }
    }

    fun buildCacheKey(): String {
        return adFreeType.getValue() + "_" + SubscribeScene.OneTimePage.getValue()
    }

    interface PopListener {
        fun onResult(result: Boolean)
        fun onDismiss()
    }
}
