package app.banner

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.billing.product.ProductStatus
import app.subscribe.billing.ProductManager
import app.subscribe.billing.SubscribeManager
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity

/**
 * The paid state as the screens ask for it. Every answer comes from SubscribeManager (the store's
 * purchases); nothing here is stored.
 */
object VipManager {

    /**
     * The object itself is exposed as instance and getInstance for Java callers.
     */
    @JvmField
    val instance: VipManager = this

    @JvmStatic
    fun getInstance(): VipManager = this

    /** True while a subscription is bought. */
    @JvmStatic
    fun isInSubscribe(): Boolean = SubscribeManager.isSubscribed()

    /**
     * All these names read the same subscription check.
     */
    @JvmStatic fun isVip(): Boolean = isInSubscribe()
    @JvmStatic fun isSubscribed(): Boolean = isInSubscribe()
    @JvmStatic fun isVipActive(): Boolean = isInSubscribe()
    val isVip: Boolean @JvmName("isVipValue") get() = isInSubscribe()
    val subscribe: Boolean get() = isInSubscribe()

    /** True when the one-time remove-ads product is bought (and no subscription). */
    @JvmStatic
    fun isAdFree(): Boolean = SubscribeManager.isAdRemoved()

    @JvmStatic fun isAdsDisabled(): Boolean = isAdFree()
    /**
     * isSubscribeEnabled reads the remove-ads state, not the subscription.
     */
    @JvmStatic fun isSubscribeEnabled(): Boolean = isAdFree()

    /** True when the extra draw quota (the one-time upgrade product) is bought. */
    @JvmStatic
    fun hasAddQuota(): Boolean = ProductManager.cachedProducts.any {
        // Only products already in cachedProducts count, and only in the PURCHASED state; pending
        // purchases and products not yet loaded read as not bought.
        it.purchased && it.sku == "com.tortalia.upgrade1"
    }

    @JvmStatic fun isSubscribeAllowed(): Boolean = hasAddQuota()

    /** Follows SubscribeManager's status: true while subscribed. */
    @JvmStatic
    /** Changes only: the status is posted again on every read, and observers read it. */
    val subscribeState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Any status other than InSubscribe maps to false. The value is null until the first
        // status arrives. As with any MediatorLiveData, the source is followed only while there
        // are active observers.
        addSource(SubscribeManager.statusData) { (it == ProductStatus.InSubscribe).let { paid -> if (paid != value) value = paid } }
    }

    /**
     * All three return the same LiveData object.
     */
    val vipState: LiveData<Boolean> get() = subscribeState
    val vipStatus: LiveData<Boolean> get() = subscribeState
    val vipLiveData: LiveData<Boolean> get() = subscribeState

    /** Works the status out again from the store's purchases; subscribeState follows. */
    @JvmStatic
    fun refreshSubscribeState() {
        SubscribeManager.resolveStatus()
    }

    @JvmStatic fun refresh() = refreshSubscribeState()
    @JvmStatic fun refreshVipState() = refreshSubscribeState()

    /** The subscribe page was closed: its purchases may have changed the status. */
    @JvmStatic fun reportClose() = refreshSubscribeState()

    /** Opens the subscribe page for the feature [type]. */
    @JvmStatic
    fun startSubscribeActivity(context: Context, type: EditType) {
        // The static entry type is set before the start; a second launch overwrites the first
        // one's type.
        SubscribeActivity.entryType = type
        val intent = Intent(context, SubscribeActivity::class.java)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic fun showSubscribe(context: Context, type: EditType) = startSubscribeActivity(context, type)
    @JvmStatic fun launchSubscribe(context: Context, type: EditType) = startSubscribeActivity(context, type)
    @JvmStatic fun openVipPage(context: Context, type: EditType) = startSubscribeActivity(context, type)
    @JvmStatic fun showPurchase(context: Context, type: EditType) = startSubscribeActivity(context, type)
    @JvmStatic fun openPurchase(context: Context, type: EditType) = startSubscribeActivity(context, type)
    @JvmStatic fun openPurchaseFrom(context: Context, type: EditType) = startSubscribeActivity(context, type)
}
