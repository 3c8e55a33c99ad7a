/*
 * Finds proxy UI views of the listed classes inside an ad layout and makes them visible on
 * request. At construction it walks the tree once and caches one view per exact class, the last
 * one met in tree order. findProxyView reads that cache and falls back to a depth-first search,
 * which caches its hit.
 */
package app.ad.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.base.adlib.ui.ProxyBannerView
import com.base.adlib.ui.ProxyButtonView
import com.base.adlib.ui.ProxyCloseView
import com.base.adlib.ui.ProxyDetailView
import com.base.adlib.ui.ProxyIconView
import com.base.adlib.ui.ProxyTagView
import com.base.adlib.ui.ProxyTitleView

class ProxyViewFinder(private val adContainer: ViewGroup) {
    private val viewCache = LinkedHashMap<Class<out View>, View>()

    init {
        collectViews(adContainer.children)
    }

    private fun collectViews(children: Sequence<View>) {
        children.forEach {
            if (it.javaClass in proxyViewClasses) {
                viewCache[it.javaClass] = it
                // The children of a matched view are not searched, so proxy views nested inside
                // another one are never cached here.
                return@forEach
            }
            if (it is ViewGroup) {
                collectViews(it.children)
            }
        }
    }

    private fun <T : View> findView(view: View, clazz: Class<T>): T? {
        // Exact class identity is required, so a subclass of clazz does not match.
        if (clazz === view.javaClass) {
            viewCache[view.javaClass] = view
            @Suppress("UNCHECKED_CAST")
            return view as T
        }
        if (view is ViewGroup) {
            for (child in view.children) {
                findView(child, clazz)?.apply { return this }
            }
        }
        return null
    }

    fun <T : View> findProxyView(clazz: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return (viewCache[clazz] as T? ?: findView(adContainer, clazz))?.apply { visibility = View.VISIBLE }
    }

    companion object {
        val proxyViewClasses = listOf(
            ProxyBannerView::class.java,
            ProxyButtonView::class.java,
            ProxyDetailView::class.java,
            ProxyTagView::class.java,
            ProxyTitleView::class.java,
            ProxyCloseView::class.java,
            ProxyIconView::class.java,
        )
    }
}
