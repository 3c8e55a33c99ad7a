/*
 * Defines the store product ids for subscriptions and one-time purchases, checks a product's sku
 * against them, and works out cache and storage paths. The paths are computed from the application
 * context when the object is first used. The id lists and the sku checks all read the strings held
 * in ProductId.
 */
package app.subscribe

import android.os.Environment
import app.billing.product.AppSubscribeProduct
import app.common.AppContext
import java.io.File

object ProductKind {

    enum class ProductId(val value: String) {
        YearTry("com.tortalia.yearly.try"),
        YearNoTry("com.tortalia.yearly.notry"),
        YearNoTryLow("com.tortalia.year1"),
        MonthTry("com.tortalia.month.try"),
        MonthNoTry("com.tortalia.month.notry"),
        MonthNoTryLow("com.tortalia.month1"),
        WeekDis("com.tortalia.week.discount"),
        OneTimeRemove("com.tortalia.remove.ads"),
        OneTimeUp("com.tortalia.upgrade1"),
        WeekTry("com.tortalia.week.try"),
        WeekNoTry("com.tortalia.week.notry"),
        WeekNoTryLow("com.tortalia.week1");
    }

    fun isWeekDiscount(product: AppSubscribeProduct)
    : Boolean {
        return product.sku == ProductId.WeekDis.value
    }

    /**
     * True only for the three trial plans (year, month and week); any other sku, including
     * WeekDis, gives false.
     */
    fun isTryProduct(product: AppSubscribeProduct)
    : Boolean {
        return product.sku == ProductId.YearTry.value ||
                product.sku == ProductId.MonthTry.value ||
                product.sku == ProductId.WeekTry.value
    }

    /**
     * Holds the ten subscription ids only; the two one-time ids are kept apart in
     * oneTimeProductIds.
     */
    val allProductIds: List<String> = listOf(
        ProductId.YearTry.value,
        ProductId.YearNoTry.value,
        ProductId.YearNoTryLow.value,
        ProductId.MonthTry.value,
        ProductId.MonthNoTry.value,
        ProductId.MonthNoTryLow.value,
        ProductId.WeekDis.value,
        ProductId.WeekTry.value,
        ProductId.WeekNoTry.value,
        ProductId.WeekNoTryLow.value
    )

    val oneTimeProductIds: List<String> = listOf(
        ProductId.OneTimeRemove.value,
        ProductId.OneTimeUp.value
    )


    val externalCacheDir: File? = AppContext.getApplication().getExternalCacheDir()

    @JvmField
    val cachePath: String = if (externalCacheDir == null) {
        AppContext.getApplication().getCacheDir().path
    } else {
        ProductKind.externalCacheDir!!.path
    }

    val basePath: String = Environment.getExternalStorageDirectory().path +
            File.separator +
            AppContext.getApplication().getPackageName()
}
