package com.base.adlib.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ad.view.AdContainer
import app.ad.view.AdView
import app.ad.view.ProxyViewFinder

/**
 * 自定义广告的容器：AdCall.showCustom puts the ad into it; its proxy views are found by class.
 */
class ProxyContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), AdView {

    override val viewFinder: ProxyViewFinder by lazy { ProxyViewFinder(this) }

    override val container: AdContainer = AdContainer(this)
}
