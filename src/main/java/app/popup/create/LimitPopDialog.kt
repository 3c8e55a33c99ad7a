/*
 * Shows the usage-limit popup and drives a one-time purchase. The constructor lays out the views,
 * reports a LimitPopShow event and attaches three click listeners that share statsObj and params.
 * onCreate then queries the OneTimeUp in-app product, and ProductListListener stores it in
 * selectedProduct and fills in the price text. A continue tap buys selectedProduct, and
 * LimitPurchaseListener ends the flow through showResult, which dismisses the dialog.
 */
package app.popup.create

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Toast
import app.ai.draw.AiConfigManager
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.billing.product.AppSubscribeProduct
import app.banner.VipManager
import app.common.AppContext
import app.subscribe.ProductKind
import app.subscribe.billing.SubscribeManager
import app.subscribe.model.EditType
import app.subscribe.model.SubscribeScene
import app.ui.like.ReviewConfig
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.databinding.LayoutCreateLimitedViewBinding
import editor.base.BaseDialog
import java.text.NumberFormat

class LimitPopDialog(activity: Activity) :
    BaseDialog(
        activity, R.style.transparent_dialog, true
    ) {

    lateinit var binding: LayoutCreateLimitedViewBinding
    lateinit var popType: EditType
    /**
     * Null until the product query returns a non-empty list; a continue tap before then starts no
     * purchase.
     */
    var selectedProduct: AppSubscribeProduct? = null

    companion object {

        /**
         * Shared end of a purchase: shows a success or failure toast, refreshes the VIP
         * subscription state only on success, and dismisses the dialog in both cases.
         */
        fun showResult(dialog: LimitPopDialog, success: Boolean) {
            if (success) {
                Toast.makeText(
                    AppContext.applicationContext(),
                    AppContext.applicationContext().getString(R.string.purchase_success),
                    Toast.LENGTH_SHORT
                ).show()
                VipManager.getInstance().refreshSubscribeState()
            } else {
                Toast.makeText(
                    AppContext.applicationContext(),
                    AppContext.applicationContext().getString(R.string.purchase_failed_hint),
                    Toast.LENGTH_SHORT
                ).show()
            }
            dialog.dismiss()
        }
    }

    init {
        binding = LayoutCreateLimitedViewBinding.inflate(LayoutInflater.from(context), null, false)
        // Must be set before buildStatsKey runs, since reading an unset lateinit property throws.
        this.popType = EditType.LimitPop
        setContentView(binding.rootLayout)

        binding.optionsContainer.apply {
            background = StringBuilders.createShapeDrawable(0).apply {
                setCornerRadius((16 * StringBuilders.displayMetrics().density + 0.5f).toInt().toFloat())
                setColor(Color.parseColor("#1F1F1F"))
            }
        }
        binding.actionText.apply {
            text = context.getString(
                R.string.dialog_create_more,
                AiConfigManager.instance.createLimitConfig.remainingCount().toString()
            )
        }
        binding.titleText.apply {
            background = StringBuilders.createShapeDrawable(0).apply {
                setCornerRadius((22 * StringBuilders.displayMetrics().density + 0.5f).toInt().toFloat())
                setColor(Color.parseColor("#52F9C3"))
            }
        }
        val statsObj = AiConfigManager.instance.createLimitConfig.limitKey.toString()
        // Picks the location prefix used by every event from this dialog: "addquota" when
        // subscribing is allowed, else "miniquota".
        val params = if (VipManager.getInstance()
                .isSubscribeAllowed()
        ) "addquota" else "miniquota"
        binding.titleText.setOnClickListener(
            LimitContinueClickListener(
                statsObj, params, this
            )
        )
        binding.countText.setOnClickListener(
            LimitWaitClickListener(
                statsObj, params, this
            )
        )
        binding.limitText.setOnClickListener(
            LimitCancelClickListener(
                statsObj, params, this
            )
        )
        // The show event is reported when the dialog object is built, not when it is displayed.
        StringBuilders.newClientFor(
            TrackManager.getInstance(),
            AnalyticsEvent.LimitPopShow
        ).setExtra(ReviewConfig.statsExtra()).setValue(statsObj).setLocation(params).report()
    }

    fun buildStatsKey(): String {
        return popType.getValue() + "_" + SubscribeScene.OneTimePage.getValue()
    }

    /**
     * Builds the price line. It starts as "--", becomes the formatted value when that value is
     * non-null and non-zero, and is combined with the currency symbol through concatStrings when a
     * symbol is present. For example, a price of 4.99 formats in a US locale to "4.99", which is
     * then passed with "$" to concatStrings; a null product leaves "--".
     */
    fun updatePrice(product: AppSubscribeProduct?) {
        var priceText = "--"
        if (product != null) {
            val price = product.price
            val symbol = price?.currencySymbol
            val priceValue = price?.priceValue
            if (priceValue != null && priceValue != 0f) {
                priceText = NumberFormat.getInstance().format(priceValue).toString()
            }
            if (!TextUtils.isEmpty(symbol)) {
                priceText = StringBuilders.concatStrings(symbol!!, priceText)
            }
        }
        binding.hintText.text =
            AppContext.applicationContext().getString(R.string.dialog_price_offer, priceText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = mutableListOf<String>()
        val productIds = arrayOf(ProductKind.ProductId.OneTimeUp)
        // Copies the single id into a list of id strings for the query.
        for (i in 0 until 1) {
            list.add(productIds[i].value)
        }
        SubscribeManager.queryProducts(
            list.toList(), "inapp",
            ProductListListener(this)
        )
    }


}
