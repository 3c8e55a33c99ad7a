package com.tortalia.cartoon.editor.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tortalia.cartoon.editor.R
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutInflateTest {

    // Every binding in the build inflates its layout and finds each view it requires.
    @Test
    fun everyBindingInflatesItsLayout() {
        // A themed context, so the layouts' theme attributes resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // The binding classes in the build: the app's and the ad library's, read from the compiled classes.
        val bindings = listOf(ActivityCrBinding::class.java, com.base.adlib.databinding.ActivityDebugAdRewardBinding::class.java)
            .flatMap { known ->
                val dir = File(known.getResource(known.simpleName + ".class")!!.toURI()).parentFile
                // Every binding class in that same package folder.
                dir.list()!!.filter { it.endsWith("Binding.class") }
                    .map { Class.forName(known.`package`.name + "." + it.removeSuffix(".class")) }
            }
            // The editor's canvas view takes its EditActivity from the context: inflated by the editor's tests.
            .filter { it != PhotoEditActivityBinding::class.java }
        // A listing that finds almost nothing would pass with no failures; the count guards
        // against it.
        assertTrue(bindings.size > 100)
        val failures = bindings.mapNotNull { binding ->
            // A <merge> layout's binding inflates into a parent; a binding without inflate is made by its view.
            val inflate = binding.methods.filter { it.name == "inflate" }.minByOrNull { it.parameterCount }
                ?: return@mapNotNull null
            runCatching {
                // copyOf trims to the method's arity: for two parameters, (inflater, frame, false)
                // becomes (inflater, frame).
                val args = if (inflate.parameterCount == 1) arrayOf(inflater) else arrayOf(inflater, FrameLayout(inflater.context), false)
                (inflate.invoke(null, *args.copyOf(inflate.parameterCount)) as ViewBinding).root!!
            }.exceptionOrNull()?.let { binding.simpleName + ": " + (it.cause ?: it) }
        }
        // Compared with an empty list, so a failure names every binding that failed, not just the
        // first.
        assertEquals(emptyList<String>(), failures)
    }
}
