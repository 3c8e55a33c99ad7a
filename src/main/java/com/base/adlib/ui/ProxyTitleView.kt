package com.base.adlib.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * 广告布局里的标题占位视图；ProxyViewFinder finds it by its exact class.
 */
class ProxyTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs)
