/*
 * Billing view model whose list of product ids depends on the entry point held in icon. The home
 * and font entry points offer a low-priced no-trial pair, and the catalog offers all six trial and
 * no-trial ids. Any other entry point falls back to the yearly and weekly pair.
 */
package app.purchase.vm

import android.view.View
import app.subscribe.ProductKind
import app.subscribe.model.EditType
import app.util.SpCache

class HomeViewModel : BillingViewModel() {
    var icon = EditType.HomeIcon

    val periodNames: List<String>
        get() {
            val year = ProductKind.ProductId.YearNoTryLow
            val week = ProductKind.ProductId.WeekNoTryLow
            return when (icon) {
                EditType.HomeIcon, EditType.FontIcon -> {
                    // After the paywall has been shown four times, the monthly offer replaces the yearly one.
                    val shouldShowMonth = (SpCache.getInstance().preferences
                        .getInt("sb_core_data_sb_show_count_key", 0) >= 4)
                    // With a count of 3 this gives the YearNoTryLow and WeekNoTryLow values; from
                    // 4 upward MonthNoTryLow replaces the yearly one. A missing key reads as 0.
                    if (shouldShowMonth) {
                        val month = ProductKind.ProductId.MonthNoTryLow
                        arrayOf(month, week).map { it.value }.toList()
                    } else {
                        arrayOf(year, week).map { it.value }.toList()
                    }
                }
                EditType.Catalog -> {
                    arrayOf(
                        ProductKind.ProductId.YearTry,
                        ProductKind.ProductId.YearNoTry,
                        ProductKind.ProductId.MonthTry,
                        ProductKind.ProductId.MonthNoTry,
                        ProductKind.ProductId.WeekTry,
                        ProductKind.ProductId.WeekNoTry
                    ).map { it.value }.toList()
                }
                else -> {
                    arrayOf(year, week).map { it.value }.toList()
                }
            }
        }

    /**
     * The trial switch shows only where the list holds trial and no-trial products (Catalog).
     */
    fun getContentVisibility(): Int = if (icon == EditType.Catalog) View.VISIBLE else View.GONE
}
