/*
 * Sends product queries and purchases to the billing wrapper in core, or, in cache mode, fakes
 * them: priced products built from the requested skus, or a delayed success. Before each real
 * connection the caller's callback is stored on core, then connectClient gets a launcher and a
 * failure handler. Status is recomputed on every check, with a forced status winning over one
 * derived from ProductManager.cachedProducts, and each result is posted to statusData.
 */
package app.subscribe.billing

import android.app.Activity
import app.core.data.ObservableData
import app.core.util.logcat
import app.util.thread.DebugUtils
import app.billing.product.AppSubscribeProduct
import app.billing.product.ProductStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

object SubscribeManager : CoroutineScope {

    //模拟缓存
    var isCacheMode = false

    //强制指定的状态,不为空时优先于缓存计算的状态
    var forcedStatus : ProductStatus? = null

    /**
     * Gets every status that resolveStatus or forceStatus produces, so each isSubscribed, isVip or
     * isAdRemoved call also posts to observers.
     */
    var statusData = ObservableData<ProductStatus>()

    /**
     * Has no default, so every non-cache path and the cache-based branch of resolveStatus throw
     * UninitializedPropertyAccessException until it is assigned.
     */
    lateinit var core: AppSubscribeApi

    fun querySubscriptions(
        skuList: List<String>, subscribeCallback: SubscribeCallback
    ) {
        queryProducts(skuList, "subs", subscribeCallback)
    }

    fun queryProducts(
        skuList: List<String>, type: String, subscribeCallback: SubscribeCallback
    ) {
        if(!isCacheMode) {
            logcat("app_sub"){"清除内存订阅标记，以GP查询的订阅结果为准" }
            // Without this, a status forced earlier would keep overriding whatever the fresh query
            // puts into the cache.
            forcedStatus = null
            // The callback is set first: a connection failure can come back before connectClient returns.
            core.callback = subscribeCallback
            core.connectClient(ProductQueryLauncher(core, skuList, type), ConnectFailHandler(core))
        }else {
            DebugUtils.post {
                // Products keep request order, and skus matching none of the cases below get no
                // setPrice call.
                val result = skuList.map { AppSubscribeProduct(it) }
                result.forEach {
                    when {
                        // Matching ignores case but needs the whole sku, so "Year1" takes the
                        // second case and never the third.
                        it.sku.equals("month", true) -> {
                            it.setPrice("* 49.99.00", 49990000f, "P1M", "00.00", 0f, true)
                        }
                        it.sku.equals("year1", true) -> {
                            it.setPrice("* 29.99.00", 29990000f, "P1Y", "00.00", 0f, true)
                        }
                        it.sku.equals("year", true) -> {
                            it.setPrice("* 199.99.00", 199990000f, "P1Y", "00.00", 0f, true)
                        }
                        it.sku.equals("discount", true) -> {
                            it.setPrice("* 15.99.00", 15990000f, "P1W", "1.99", 1990000f, true)
                        }
                        it.sku.equals("week", true) -> {
                            it.setPrice("* 15.99.00", 15990000f, "P1W", "00.00", 0f, true)
                        }
                        it.sku.equals("remove",true) -> {
                            it.setPrice("* 15.99.00", 15990000f, "one_time", "00.00", 0f, true)
                        }
                    }
                }
                // Delivered from inside the block given to DebugUtils.post, not directly by
                // queryProducts.
                subscribeCallback.onProductsLoaded(result)
            }
        }
    }

    /**优先使用强制状态*/
    fun resolveStatus() : ProductStatus {
        // A forced status is posted and returned without reading core or cachedProducts.
        return forcedStatus?.also {
            statusData.postValue(it)
            logcat("app_sub") { "根据内存获得的状态，${it}" }
        }?: run {
            //状态由core的缓存计算,core必须已初始化
            core
            var status = ProductStatus.NotInSubscribe
            // Worked cases: nothing purchased gives NotInSubscribe. A purchased subscription gives
            // InSubscribe even alongside in-app items. A purchased in-app item whose id lacks the
            // excluded id gives NoAd. Anything else stays NotInSubscribe.
            if(ProductManager.cachedProducts.any { it.purchased }) {

                //只要有任意一个订阅，即为订阅状态
                if(ProductManager.cachedProducts.any { it.isSubs() && it.purchased }) {
                    status = ProductStatus.InSubscribe
                }else if(ProductManager.cachedProducts.any { it.purchased && it.isInApp() && !(it.skuDetails?.productId?.contains("com.tortalia.upgrade1") == true) }){
                    status = ProductStatus.NoAd
                }
            }
            statusData.postValue(status)
            logcat("app_sub"){ "根据缓存获得的状态，${status}" }
            status
        }
    }

    fun isSubscribed() = resolveStatus() == ProductStatus.InSubscribe

    fun isVip() = isSubscribed()

    /**
     * A subscriber who also bought in-app items resolves to InSubscribe, so this returns false for
     * them.
     */
    fun isAdRemoved() = resolveStatus() == ProductStatus.NoAd

    fun purchase(activity : Activity, product : AppSubscribeProduct, subscribeCallback: SubscribeCallback) {
        if(!isCacheMode) {
            // Replaces any earlier callback, before connecting, so that a connection failure reaches
            // this caller; cancel and product or purchase updates never reach the caller.
            core.callback = object : SubscribeCallback {
                override fun onSuccess() {
                    subscribeCallback.onSuccess()
                }
                override fun onError(message: String) {
                    subscribeCallback.onError(message)
                }
                override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {

                }
                override fun onFinish() {
                    subscribeCallback.onFinish()
                }
                override fun onCancel() {

                }
                override fun onPurchasesUpdated() {

                }
            }
            val existingPurchase = ProductManager.cachedProducts.find { it.sku == product.sku && it.purchased }?.purchase
            // Only an explicit false counts: with no match or no purchase the null is not equal to
            // false, so the flow falls through to a new payment.
            if (existingPurchase?.isAcknowledged == false) {
                /**
                 * 重新确认订阅
                 */
                logcat("app_sub") { "商品未确认，正在确认商品：${product}" }
                core.connectClient(
                    ProductPurchaseCallback(product, core),
                    ConnectionFailureHandler(core)
                )

            } else {
                logcat("app_sub") { "正在支付的商品：${product}" }
                core.connectClient(
                    PayProductLauncher(core, product, activity),
                    ConnectFailHandler(core)
                )
            }
        }else{
            // Cache mode skips billing and only reports success after the delay; onFinish is not
            // called here.
            DebugUtils.executeDelayed(2000) {
                subscribeCallback.onSuccess()
            }
        }
    }

    /**
     * Overrides the cache until the next queryProducts outside cache mode clears it.
     */
    fun forceStatus(forceStatus: ProductStatus) {
        forcedStatus = forceStatus
        statusData.postValue(forceStatus)
    }

    /**
     * Coroutines started in this scope run on Dispatchers.IO under a SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()

}
