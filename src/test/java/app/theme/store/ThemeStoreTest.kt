package app.theme.store

import android.os.Looper
import app.editor.resource.LookUpResource
import app.resource.ResourceUtils
import oss.OssServer
import app.common.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.graphics.Bitmap
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.themestore.ui.ThemeItemAdapter
import app.themestore.ui.FilterItemProvider
import app.themestore.ui.FilterPanelHelper
import org.robolectric.Robolectric
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest {

    @Before
    fun setUp() {
        AppContext.init(RuntimeEnvironment.getApplication())
        // The object store replacement serves the shipped store.data and item files.
        OssServer.start(File("src/main/oss"))
    }

    private fun await(latch: CountDownLatch) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (latch.await(50, TimeUnit.MILLISECONDS)) return
        }
    }

    private fun loadCatalogue() {
        val latch = CountDownLatch(1)
        var failure: String? = null
        FilterGroupRegistry.requireThemeStoreData({ latch.countDown() }, { failure = it; latch.countDown() })
        await(latch)
        assertEquals(null, failure)
    }

    @Test
    fun storeDataFillsTheCatalogue() {
        loadCatalogue()

        val filters = FilterGroupRegistry.themeCache[FilterGroupType.NORMAL_FILTER]!!
        assertEquals("tone", filters.children[0].name)
        val warm = filters.children[0].children[0]
        // Item ids are hashed from their text form.
        assertEquals("12712101".hashCode(), warm.id)
        assertEquals(FilterGroupType.NORMAL_FILTER, warm.itemType)
        assertTrue(FilterGroupRegistry.themeCache.containsKey(FilterGroupType.MAIN_PAGE_BANNER))
        assertEquals(warm, FilterGroupRegistry.itemCache[warm.id])
        assertEquals(FilterGroupRegistry.themeCache, FilterGroupRegistry.cacheHolder.value)
    }

    @Test
    fun filterItemIsDownloadedAndLoaded() {
        loadCatalogue()

        val latch = CountDownLatch(1)
        var loaded: Any? = null
        var error: String? = null
        ResourceUtils.getResourceById("12712101".hashCode(), object : ResourceUtils.ImageLoadListener {
            override fun onProgress(progress: Int) {}
            override fun onSuccess(resource: Any) { loaded = resource; latch.countDown() }
            override fun onError(message: String?) { error = message; latch.countDown() }
        })
        await(latch)

        assertEquals(null, error)
        val lookUp = loaded as LookUpResource
        assertNotNull(lookUp.bitmap)
    }

    @Test
    fun unknownItemIsAnError() {
        var error: String? = null
        ResourceUtils.getResourceById(42, object : ResourceUtils.ImageLoadListener {
            override fun onProgress(progress: Int) {}
            override fun onSuccess(resource: Any) {}
            override fun onError(message: String?) { error = message }
        })
        assertEquals("resource item was not exist", error)
    }

    @Test
    fun tappingAnItemInThePanelSelectsIt() {
        loadCatalogue()
        val group = FilterGroupRegistry.themeCache[FilterGroupType.NORMAL_FILTER]!!
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val items = RecyclerView(activity)
        val groups = RecyclerView(activity)
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(items, LinearLayout.LayoutParams(1080, 300))
            addView(groups, LinearLayout.LayoutParams(1080, 100))
        })
        val helper = FilterPanelHelper(activity, group,
            ThemeItemAdapter(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), FilterItemProvider(), items, groups)
        val selected = ArrayList<Int>()
        helper.setSelectListener { themeId, _, _, _ -> selected.add(themeId) }
        shadowOf(Looper.getMainLooper()).idle()
        items.measure(android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY))
        items.layout(0, 0, 4000, 300)

        // Position 0 is "none", 1 the first group's header, 2 its first item.
        items.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(group.children[0].filteredChildren[0].id), selected)
    }
}
