package com.tortalia.cartoon.editor.subscribe.ui.viewmodel

import android.app.Activity
import app.purchase.vm.BillingViewModel
import app.purchase.vm.ProductsFilterListener
import app.subscribe.ProductKind
import app.subscribe.billing.SubscribeManager
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity

/**
 * The retention pages' offer: the current plan's retain product (the week product when there is no
 * plan), loaded into products and bought through BillingViewModel.
 */
class RCViewModel : BillingViewModel() {

    var subscribeStyle = ""

    var enterType = EditType.Retention

    var resourceId = ""

    fun currentStyle(): String = subscribeStyle

    fun setEntrance(enterType: EditType, resourceId: String) {
        this.enterType = enterType
        this.resourceId = resourceId
        // An empty or missing retain product falls back to the week product.
        val sku = SubscribeActivity.currentPlan?.popSub?.takeIf { it.isNotEmpty() }
            ?: ProductKind.ProductId.WeekNoTryLow.value
        SubscribeManager.querySubscriptions(listOf(sku), ProductsFilterListener(this))
    }

    /**
     * A click before the product is loaded does nothing.
     */
    fun buy(activity: Activity) {
        val product = products.value?.firstOrNull() ?: return
        // The first loaded product is bought, reported with the style and entrance value.
        queryAndPurchase(activity, product, subscribeStyle, enterType.getValue())
    }
}
