package app.subscribe.billing

import android.os.Looper
import app.billing.product.AppSubscribeProduct
import app.billing.product.ProductStatus
import ad.fusing.bridge.NoAdPopController
import android.app.Activity
import android.widget.FrameLayout
import app.common.AppContext
import app.subscribe.ProductKind
import app.banner.VipManager
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.ad.NoAdPopView
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.PlayBillingService
import testing.installPlayStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SubscribeManagerTest {

    /**
     * Success, error, finish and loaded products each release the latch. Cancel and purchase
     * updates don't.
     */
    private class Recorder : SubscribeCallback {
        val done = CountDownLatch(1)
        var error: String? = null
        var loaded: List<AppSubscribeProduct>? = null
        override fun onSuccess() { done.countDown() }
        override fun onError(errorMsg: String) { error = errorMsg; done.countDown() }
        override fun onFinish() { done.countDown() }
        override fun onCancel() {}
        override fun onProductsLoaded(productList: List<AppSubscribeProduct>) { loaded = productList; done.countDown() }
        override fun onPurchasesUpdated() {}

        /**
         * Up to 400 rounds of 50 ms (about 20 seconds), returning early on the first outcome. A
         * timeout returns without failing and leaves the assertions to catch it.
         */
        fun await() {
            // The billing client may answer through the main looper.
            repeat(400) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done.await(50, TimeUnit.MILLISECONDS)) return
            }
        }
    }

    @Before
    fun setUp() {
        // As the Application does at start.
        AppContext.init(RuntimeEnvironment.getApplication())
        // Replaced before each test, so every test runs against a newly built AppSubscribeApi.
        SubscribeManager.core = AppSubscribeApi(SubscribeManager)
    }

    @After
    fun tearDown() {
        // Cached products and a forced status are shared, so one test's purchases must not decide
        // another test's status.
        ProductManager.cachedProducts.clear()
        SubscribeManager.forcedStatus = null
    }

    @Test
    fun productQueryWithoutStoreEndsInErrorAndStaysUnpaid() {
        val recorder = Recorder()
        SubscribeManager.querySubscriptions(listOf("com.tortalia.week1", "com.tortalia.year1"), recorder)
        recorder.await()

        assertEquals("clint connect fail", recorder.error)
        // When the connection fails, no product list is delivered.
        assertEquals(null, recorder.loaded)
        assertEquals(ProductStatus.NotInSubscribe, SubscribeManager.resolveStatus())
    }

    @Test
    fun storeListsItsPricesUnpaidAndOnlyATestsRecordedPurchasesAreOwned() {
        installPlayStore()
        // The queries the splash makes: the plans, then the one-time products.
        fun query(ids: List<String>, type: String): List<AppSubscribeProduct> {
            val recorder = Recorder()
            SubscribeManager.queryProducts(ids, type, recorder)
            recorder.await()
            return recorder.loaded!!
        }
        val plans = query(ProductKind.allProductIds, "subs")
        // Plans come back in the order they were asked for.
        assertEquals(ProductKind.allProductIds, plans.map { it.sku })
        val year = plans.single { it.sku == "com.tortalia.year1" }.price!!
        assertEquals("$", year.currencySymbol)
        // The year plan's price is split into a symbol, a float value and a period.
        assertEquals(29.99f, year.priceValue)
        assertEquals(AppSubscribeProduct.Period.YEAR, year.period)
        // Listing prices alone doesn't make the user paid.
        assertEquals(ProductStatus.NotInSubscribe, SubscribeManager.resolveStatus())

        val app = RuntimeEnvironment.getApplication()
        // The inapp query after recording picks up the purchase. A one-time product gives NoAd,
        // not InSubscribe.
        PlayBillingService.recordPurchase(app, ProductKind.ProductId.OneTimeRemove.value)
        query(ProductKind.oneTimeProductIds, "inapp")
        assertEquals(ProductStatus.NoAd, SubscribeManager.resolveStatus())
        assertTrue(VipManager.isAdFree())

        // A subscription bought on top of the one-time product raises the status to InSubscribe.
        PlayBillingService.recordPurchase(app, "com.tortalia.year1")
        query(ProductKind.allProductIds, "subs")
        assertEquals(ProductStatus.InSubscribe, SubscribeManager.resolveStatus())
        assertTrue(VipManager.isVip())
    }

    /**
     * A product already bought: purchaseState 0 and acknowledged. 4_990_000 is $4.99 in Play
     * Billing micro units.
     */
    private fun bought(sku: String, period: String): AppSubscribeProduct {
        val product = AppSubscribeProduct(sku)
        product.setPrice("$4.99", 4_990_000f, period, "", 0f, true, "USD")
        product.updatePurchase(Purchase("{\"productId\":\"$sku\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}", ""))
        return product
    }

    @Test
    fun boughtSubscriptionGivesInSubscribe() {
        // The test's own call sets the paid state.
        ProductManager.cachedProducts.add(bought("com.tortalia.week1", "P1W"))
        assertEquals(ProductStatus.InSubscribe, SubscribeManager.resolveStatus())
    }

    @Test
    fun boughtOneTimeProductRemovesAdsOnly() {
        // A bought remove-ads product gives NoAd, not InSubscribe.
        ProductManager.cachedProducts.add(bought("com.tortalia.remove.ads", AppSubscribeProduct.ONE_TIME))
        assertEquals(ProductStatus.NoAd, SubscribeManager.resolveStatus())
    }

    @Test
    fun purchaseWithoutStoreReportsTheConnectionFailureToItsCaller() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The failure comes back from the billing thread at once; every purchase must hear it.
        repeat(5) {
            val recorder = Recorder()
            SubscribeManager.purchase(activity, AppSubscribeProduct("com.tortalia.week1"), recorder)
            recorder.await()
            // Every attempt must get the same error, not just the first.
            assertEquals("clint connect fail", recorder.error)
        }
        assertEquals(ProductStatus.NotInSubscribe, SubscribeManager.resolveStatus())
    }

    @Test
    fun removeAdsPurchaseWithoutStoreFailsAndClosesThePop() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val pop = NoAdPopView(activity)
        val results = ArrayList<Boolean>()
        NoAdPopController.popView = pop
        NoAdPopController.listener = object : NoAdPopController.PopListener {
            override fun onResult(result: Boolean) { results.add(result) }
            override fun onDismiss() {}
        }
        // The pop is attached first so that its null parent afterwards proves it was closed.
        NoAdPopController.showPopView(container, pop)
        // The remove-ads product as the store would list it (not bought).
        NoAdPopController.purchasedProduct = AppSubscribeProduct(ProductKind.ProductId.OneTimeRemove.value)

        // The click starts buying purchasedProduct. The loop waits up to 200 rounds of 25 ms for
        // the listener's result.
        pop.findViewById<android.view.View>(R.id.bt_subscribe).performClick()
        repeat(200) {
            if (results.isNotEmpty()) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }

        // A failed purchase reports false and removes the pop from its container.
        assertEquals(false, results.first())
        assertNull(pop.parent)
        assertEquals(ProductStatus.NotInSubscribe, SubscribeManager.resolveStatus())
        // The controller's listener and product are shared, so they are reset to keep later tests
        // from receiving this test's callbacks.
        NoAdPopController.listener = null
        NoAdPopController.purchasedProduct = null
    }
}
