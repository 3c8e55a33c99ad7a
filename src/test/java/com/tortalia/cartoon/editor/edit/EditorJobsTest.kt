package com.tortalia.cartoon.editor.edit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import face.sdk.ArtSdk
import face.task.TfliteModels
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Before
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.album.ui.PhotoFlowRouter
import app.art.history.ArtEditorContext
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorAppConfig
import app.theme.store.FilterGroupRegistry
import com.tortalia.cartoon.editor.R
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import jp.co.cyberagent.android.gpuimage.context.elements.LookupElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import oss.OssServer
import java.io.File

/**
 * The editor's jobs, each from a photo picked in the album: PhotoFlowRouter builds the intent, the
 * editor starts with it, and the user taps its tabs and panels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            OssServer.start(File("src/main/oss"))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The model assets are not in the tree: the SDK reads them here from a package of test models
     * (the stand-in interpreter computes their outputs from the photo).
     */
    @Before
    fun modelAssets() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val apk = File.createTempFile("models", ".apk")
        ZipOutputStream(apk.outputStream()).use { zip ->
            fun put(name: String, file: File) {
                zip.putNextEntry(ZipEntry("assets/$name"))
                zip.write(file.readBytes())
                zip.closeEntry()
            }
            val segmentation = TfliteModels.container(
                "data" to TfliteModels.tflite(listOf(intArrayOf(1, 32, 32, 3) to 0, intArrayOf(32, 32) to 0)))
            put("Segmentation/human_segmentation.model", segmentation)
            put("Segmentation/hair_segmentation.model", segmentation)
            put("Face/face_check.model", TfliteModels.container(
                "boxes" to TfliteModels.tflite(listOf(intArrayOf(1, 64, 64, 3) to 0, intArrayOf(1, 10, 4) to 0, intArrayOf(1, 10) to 2, intArrayOf(1) to 2)),
                "points" to TfliteModels.tflite(listOf(intArrayOf(1, 32, 32, 3) to 0, intArrayOf(1, 216) to 0)),
                "converted" to TfliteModels.tflite(listOf(intArrayOf(1, 32, 32, 3) to 0, intArrayOf(1, 1) to 0, intArrayOf(1, 2) to 0, intArrayOf(1, 5) to 0)),
            ))
        }
        val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, apk.path)
        ArtSdk.instance.init(ModelApp(app, assets), app.packageName)
    }

    private class ModelApp(base: Context, private val models: AssetManager) : Application() {
        init {
            attachBaseContext(base)
        }

        override fun getAssets(): AssetManager = models
    }

    /** A photo: blue sky, a red "person" in the middle. */
    private fun photo(): Bitmap {
        val bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        for (x in 100 until 200) for (y in 100 until 350) bitmap.setPixel(x, y, Color.RED)
        return bitmap
    }

    /** Lets the main looper and the background work run, until [done] or 20 s. */
    private fun idle(done: (() -> Boolean)? = null) {
        val deadline = System.currentTimeMillis() + 20_000
        var rounds = 0
        while (if (done == null) rounds++ < 20 else !done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The album's pick routed as type [type]; the editor started with the intent the router built. */
    private fun openEditor(type: Int = 3): EditActivity {
        // The store the splash loads at the start.
        var loaded = false
        FilterGroupRegistry.requireThemeStoreData({ loaded = true }, { })
        idle { loaded }
        val album = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoFlowRouter.targetType = type
        PhotoFlowRouter.dispatchResult(photo(), album, null)
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(EditActivity::class.java.name, intent.component!!.className)
        val editor = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        idle { editor.fragmentHolder != null }
        return editor
    }

    private fun tapTab(editor: EditActivity, title: Int) {
        val text = editor.getString(title)
        val tab = find(editor.binding.viewRv) { it is android.widget.TextView && it.text.toString().startsWith(text) }
        assertNotNull("tab $text", tab)
        tab!!.performClick()
        idle()
    }

    private fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    @Test
    fun pickedPhotoOpensTheEditorWithItsLayers() {
        val editor = openEditor()
        val context = ArtEditorContext.instance
        assertTrue(context.viewWidth > 0)
        assertNotNull(context.artCanvas.findLayer("layer_background_bitmap"))
        assertNotNull(context.artCanvas.findLayer("layer_mask_bitmap"))
    }

    /** Taps the item at [position] of the panel's item list (the first list of the fragment). */
    private fun tapItem(fragment: Fragment, position: Int, list: Int = 0) {
        val lists = ArrayList<RecyclerView>()
        fun collect(view: View) {
            if (view is RecyclerView) lists.add(view)
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(fragment.requireView())
        val rv = lists[list]
        rv.scrollToPosition(position)
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 2000, 200)
        val item = rv.findViewHolderForAdapterPosition(position)
        println("DBG lists=${lists.size} count=${rv.adapter?.itemCount} children=${rv.childCount} w=${rv.width} attached=${rv.isAttachedToWindow} fragHidden=${fragment.isHidden} cache=${FilterGroupRegistry.themeCache.keys}")
        assertNotNull("item $position", item)
        item!!.itemView.performClick()
        idle()
    }

    private fun layer(tag: String) = ArtEditorContext.instance.artCanvas.findLayer(tag) as PictureLayer

    @Test
    fun themeTabAppliesTheThemesFilters() {
        val editor = openEditor()
        tapTab(editor, R.string.edit_preset)
        val theme = editor.fragmentHolder!!.themeFragment!!
        // "sketch": a colour table on the person at 80 %.
        tapItem(theme, 2)
        idle { EditorAppConfig.presetState().isModified }
        assertTrue(EditorAppConfig.presetState().isModified)
        val filter = layer("layer_mask").elementList.filterIsInstance<LookupElement>().single()
        // The store keys its items by the hash of their id text.
        assertEquals("Filter_" + "12712101".hashCode(), filter.tag)
        assertEquals(80, filter.intensity)
        assertTrue(layer("layer_background").elementList.none { it is LookupElement })
    }
}
