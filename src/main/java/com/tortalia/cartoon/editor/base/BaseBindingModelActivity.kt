/*
 * Gives an activity a view binding and a ViewModel resolved from its own generic arguments, and
 * applies the saved language before the view is built. Both are lazy. The binding's
 * inflate(LayoutInflater) is found by reflection through AppContext.resolveBindingClass, and the
 * ViewModel class is the second type argument of the direct superclass. onCreate applies the
 * stored locale and then sets the binding's root as the content view.
 */
package com.tortalia.cartoon.editor.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.util.LogUtils
import app.util.SpCache
import language.LanguageViewModel
import app.common.AppContext
import java.lang.reflect.ParameterizedType
import java.util.Locale

abstract class BaseBindingModelActivity<V : ViewBinding, T : ViewModel> : BaseActivity() {

    @get:JvmName("viewModel0")
    val viewModel by lazy {
        // Takes actualTypeArguments[1], e.g. PlaceholderViewModel for PhotoAlbumActivity. This
        // works only when the concrete class extends this one directly with concrete type
        // arguments.
        ViewModelProvider(this).get(((this::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<T>))
    }

    @get:JvmName("binding0")
    val binding by lazy {
        var invoke: Any? = null
        try {
            val bindingClass = AppContext.resolveBindingClass(this::class.java)
            // If the binding class cannot be resolved or inflation throws, the trace is printed
            // and invoke remains null before the cast.
            val inflate = bindingClass?.getMethod("inflate", LayoutInflater::class.java)
            invoke = inflate?.invoke(null, layoutInflater)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        invoke as V
    }

    open fun getViewModel() = viewModel

    open fun getBinding2() = binding

    fun getBinding() = binding

    override fun getLayoutResId(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty or missing "language_select_latest_select" value keeps the current resources;
        // any other value is used as the language code of a new Locale.
        val latestLanguage = SpCache.getInstance().getPreferences().getString("language_select_latest_select", "")
        if (latestLanguage.isNullOrEmpty()) {
            if (LogUtils.enabled) LogUtils.logChunked(
                "Lan_Help",
                "APP未设置过语言，不替换resources对象"
            )
        } else {
            val locale = Locale(latestLanguage)
            LanguageViewModel.updateLocale(this@BaseBindingModelActivity, locale)
            if (LogUtils.enabled) LogUtils.logChunked(
                "Lan_Help",
                "APP已设置语言：${locale.language}，替换resources对象"
            )
        }

        // The lazy binding is first touched here, after the locale update, so inflation happens
        // with the chosen language.
        setContentView(getBinding2().root)
    }
}
