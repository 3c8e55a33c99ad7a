package com.base.adlib.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * 广告布局里的关闭占位视图；ProxyViewFinder finds it by its exact class.
 */
class ProxyCloseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs)
