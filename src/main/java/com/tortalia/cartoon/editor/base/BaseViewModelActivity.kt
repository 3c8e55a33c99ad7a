/*
 * The same generic ViewModel lookup as BaseBindingModelActivity, but the ViewModel is the first
 * type argument, and the content view comes from getLayoutResId rather than a binding. When
 * getLayoutResId returns null, no content view is set here.
 */
package com.tortalia.cartoon.editor.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

@Suppress("CAST_NEVER_SUCCEEDS")
abstract class BaseViewModelActivity<T : ViewModel> : BaseActivity() {

    @get:JvmName("viewModel0")
    private val viewModel by lazy {
        ViewModelProvider(this).get(((this::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>))
    }

    open fun getViewModel(): T {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutId = getLayoutResId()
        // BaseActivity.onCreate has already called setContentView for a non-null id, so a non-null
        // id results in a second call with the same layout.
        layoutId?.let { setContentView(it) }
    }
}
