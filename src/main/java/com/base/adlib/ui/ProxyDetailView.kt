package com.base.adlib.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * 广告布局里的描述占位视图；ProxyViewFinder finds it by its exact class.
 */
class ProxyDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs)
