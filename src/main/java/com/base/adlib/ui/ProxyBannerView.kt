package com.base.adlib.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 广告布局里的横幅/媒体占位视图；ProxyViewFinder finds it by its exact class.
 */
class ProxyBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
