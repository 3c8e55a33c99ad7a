/*
 * Fills the trial page's price texts from the first product of each delivered list, ignoring null
 * or empty lists. The first product is tracked, stored as the page's selectedProduct, and then
 * formatted three ways: a free-trial line, a price line with an underlined tail that
 * country-specific appenders may extend, and a currency-plus-price-per-period line that replaces
 * the placeholder set in EditFlags.
 */
package app.galbebex.bottombar

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.Gravity
import androidx.lifecycle.Observer
import app.billing.product.AppSubscribeProduct
import app.common.AppContext
import app.purchase.vm.BillingViewModel
import app.subscribe.track.PurchaseTracker
import app.util.CountryUtils
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.R
import java.text.NumberFormat
import java.util.Locale

class ProductListObserver(private val page: EditFlags) : Observer<List<AppSubscribeProduct>?> {

    override fun onChanged(products: List<AppSubscribeProduct>?) {
        if(products != null && products.isNotEmpty()){
            PurchaseTracker.trackSubscribeShow(products[0], "HG", page.trackingKey);
            val product = products[0]
            //选择第一个
            page.selectedProduct = product

            // The trial string is always formatted with the fixed argument "3", whatever the
            // product.
            var text1 = AppContext.getApplication().getString(R.string.sub_opt_free, "3")
            // With a currency symbol the suffix is symbol plus formatPrice, e.g. "$" and "4.99";
            // when the symbol is empty, formatPriceAndPeriod is used instead so the text still
            // carries a period.
            val suffix = StringBuilder().append(product.price?.currencySymbol).append(if (TextUtils.isEmpty(product.price?.currencySymbol)) BillingViewModel.formatPriceAndPeriod(product) else BillingViewModel.formatPrice(product)).toString()
            var text2 = AppContext.getApplication().getString(R.string.sub_opt_free_sub, suffix)
            val builder = SpannableStringBuilder(text2)
            val spanString = SpannableString(AppContext.getApplication().getString(R.string.trial_first_text7))
            spanString.setSpan(UnderlineSpan(), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(spanString)


            // All eight appenders wrap the same builder, and dispatchByCountry receives every one,
            // so whatever they add lands in the builder before it is copied into fifthText below.
            val countryA = AppendIdeographicStopA(builder)
            val countryB = AppendIdeographicStopB(builder)
            val countryC = AppendDotA(builder)
            val countryD = AppendDotB(builder)
            val countryE = AppendDotC(builder)
            val countryF = AppendDotD(builder)
            val countryG = AppendDotE(builder)
            val countryH = AppendDotF(builder)
            CountryUtils.dispatchByCountry( countryA, countryB, countryC, countryD, countryE, countryF, countryG, countryH)


            page.binding.fourthText.text = text1
            page.binding.fifthText.text = builder.toString()


            val selected = page.selectedProduct
            val currencyCode = selected!!.price?.currencySymbol
            val priceValue = selected.price?.priceValue
            // A missing or zero price shows as "--"; otherwise the default locale formats it, e.g.
            // 4.99f gives "4.99", or "4,99" in a locale using comma decimals.
            val priceVal = if (priceValue != null && priceValue != 0f)
                    NumberFormat.getInstance().format(priceValue).toString() else "--"
            val periodName = BillingViewModel.getPeriodName(selected)
            // The period name is lowercased in the default locale before going into the string.
            var text = page.getString(R.string.trial_first_text6, StringBuilders.concatStrings(currencyCode.toString(), priceVal), periodName.lowercase(Locale.getDefault()))
            page.binding.thirdText.text = text
            page.binding.thirdText.gravity = Gravity.START
        }
    }
}
