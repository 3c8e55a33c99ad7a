/*
 * Provides a fragment base that inflates its ViewBinding by reflection and lazily obtains a
 * ViewModel. The ViewModel class is read from the second type argument of the subclass's direct
 * superclass. onCreateView must run before binding is read. getViewModel and viewModel share one
 * lazy value, so both return the same instance.
 */
package editor.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.common.AppContext
import java.lang.reflect.ParameterizedType

abstract class BaseBindingModelFragment<V : ViewBinding, T : ViewModel> :
    BaseFragment() {

    lateinit var binding: V
        /**
         * JvmName keeps this getter from clashing with getBinding() on the JVM.
         */
        @JvmName("binding0") get
        private set

    private val viewModelLazy = lazy {
        val clz = getViewModelClass(this) as Class<T>
        // Defaults to the activity scope, so fragments of one activity share an instance;
        // activity!! throws if this is first read while the fragment is not attached.
        return@lazy when (isUseActivityViewModel()) {
            true -> ViewModelProvider(activity!!).get(clz)
            else -> ViewModelProvider(this).get(clz)
        }
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        fun getViewModelClass(fragment: BaseBindingModelFragment<*, *>): Class<*> {
            // Works only when the subclass extends this class directly with concrete type
            // arguments; otherwise the ParameterizedType cast fails.
            return ((fragment.javaClass.genericSuperclass?.let {
                (it as ParameterizedType).actualTypeArguments[1]
            })) as Class<*>
        }

    }


    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val aClass: Class<*> = javaClass
        var result: Any? = null
        try {
            val m =
                AppContext.getBindingClass(aClass).getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                )
            // Calls the static inflate(LayoutInflater, ViewGroup, boolean) without attaching to
            // the container. If the lookup or call fails, the error is only printed and result
            // stays null.
            result = m.invoke(null, layoutInflater, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding = result as V

        return getBinding().root
    }


    open fun isUseActivityViewModel(): Boolean = true


    fun getBinding(): V {
        return binding
    }


    fun getViewModel(): T {
        return viewModelLazy.value
    }

    val viewModel: T
        /**
         * Renamed on the JVM to avoid clashing with getViewModel().
         */
        @JvmName("viewModel0") get() = viewModelLazy.value


}
