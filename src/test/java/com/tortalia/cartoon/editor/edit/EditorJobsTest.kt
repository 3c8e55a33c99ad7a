package com.tortalia.cartoon.editor.edit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContentUris
import android.content.Intent
import org.junit.Before
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.provider.MediaStore
import android.view.View
import org.robolectric.shadows.ShadowToast
import android.view.ViewGroup
import app.album.ui.PhotoFlowRouter
import app.art.history.ArtEditorContext
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorAppConfig
import app.theme.store.FilterGroupRegistry
import app.resource.ResourceUtils
import app.subscribe.model.EditType
import app.banner.VipManager
import app.billing.product.AppSubscribeProduct
import app.subscribe.billing.ProductManager
import app.subscribe.billing.SubscribeCallback
import app.subscribe.billing.SubscribeManager
import store.PlayBillingService
import testing.installPlayStore
import app.edit.timer.FeatureFlags
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import com.tortalia.cartoon.editor.R
import jp.co.cyberagent.android.gpuimage.context.PictureLayer
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement
import element.ext.filterBitmap
import element.ext.filterKey
import element.ext.originBitmap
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
import java.time.Duration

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

    @Before
    fun clearDownloads() {
        // Downloads that an earlier test recorded point into that test's (deleted) app folder.
        ResourceUtils.resourceCache.clear()
        ResourceUtils.pendingDownloads.clear()
    }

    /** A photo: a dark room, a light "person" with a white face in the middle. */
    private fun photo(): Bitmap {
        val bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(0xFF202020.toInt())
        for (x in 100 until 200) for (y in 100 until 350) bitmap.setPixel(x, y, 0xFFD0B090.toInt())
        for (x in 120 until 180) for (y in 110 until 170) bitmap.setPixel(x, y, Color.WHITE)
        return bitmap
    }

    /** Lets the main looper and the background work run, until [done] or 20 s. */
    private fun idle(done: (() -> Boolean)? = null) {
        val deadline = System.currentTimeMillis() + 20_000
        var rounds = 0
        while (if (done == null) rounds++ < 20 else !done() && System.currentTimeMillis() < deadline) {
            // The clock moves on too, so that frames (layout) and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private lateinit var editorController: org.robolectric.android.controller.ActivityController<EditActivity>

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
        editorController = Robolectric.buildActivity(EditActivity::class.java, intent).setup()
        val editor = editorController.get()
        idle { editor.fragmentHolder != null }
        return editor
    }

    private fun tapTab(editor: EditActivity, title: Int) {
        val text = editor.getString(title)
        val tabs = editor.binding.viewRv
        tabs.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        tabs.layout(0, 0, 4000, 100)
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
        tapItem(lists[list], position)
    }

    private fun tapItem(rv: RecyclerView, position: Int) {
        rv.scrollToPosition(position)
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 2000, 200)
        val item = rv.findViewHolderForAdapterPosition(position)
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

        // "None" puts the original back.
        tapItem(theme, 0)
        assertTrue(layer("layer_mask").elementList.none { it is LookupElement })
        assertTrue(!EditorAppConfig.presetState().isModified)
    }

    /** The editor with the paid theme "comic" applied from the preset tab; nothing is bought. */
    private fun openEditorWithThePaidTheme(): EditActivity {
        val editor = openEditor()
        tapTab(editor, R.string.edit_preset)
        tapItem(editor.fragmentHolder!!.themeFragment!!, 3)
        idle { EditorAppConfig.presetState().isModified }
        return editor
    }

    @Test
    fun paidThemeIsAppliedWithTheSubscribePrompt() {
        val editor = openEditorWithThePaidTheme()
        assertEquals(View.VISIBLE, editor.binding.vipView.visibility)
        assertTrue(layer("layer_background").elementList.any { it is LookupElement })
    }

    @Test
    fun saveWithAPaidThemeOpensItsSubscribePageAndAFreeOneSaves() {
        // Nothing is bought: save asks for the subscription instead.
        val editor = openEditorWithThePaidTheme()
        editor.binding.sureBt.performClick()
        idle()
        assertEquals(SubscribeActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        assertEquals(EditType.EditTheme, SubscribeActivity.entryType)
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())

        // The free "sketch" instead: the picture is saved.
        tapItem(editor.fragmentHolder!!.themeFragment!!, 2)
        idle { editor.binding.vipView.visibility == View.GONE }
        editor.binding.sureBt.performClick()
        idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(editor.getString(R.string.edit_save_success_tips), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPaidThemeStillAsksForTheSubscriptionAfterAnotherPanelIsCancelled() {
        val editor = openEditorWithThePaidTheme()
        tapTab(editor, R.string.edit_filter)
        editor.fragmentHolder!!.filterFragment!!.binding.firstImage.performClick()
        idle { editor.binding.viewLayout.visibility == View.VISIBLE }
        shadowOf(editor).clearNextStartedActivities()
        editor.binding.sureBt.performClick()
        idle()
        assertEquals(SubscribeActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
    }

    @Test
    fun aPaidThemeSavesOnceTheSubscriptionIsBoughtOnThePageSaveOpened() {
        installPlayStore()
        val editor = openEditorWithThePaidTheme()
        // Back from the subscribe page without buying: the tip stays.
        editor.binding.sureBt.performClick()
        editorController.pause().stop().restart().start().resume()
        idle()
        assertEquals(View.VISIBLE, editor.binding.vipView.visibility)
        // Bought there (the store stand-in takes no payment: the purchase is recorded), then back.
        editor.binding.sureBt.performClick()
        PlayBillingService.recordPurchase(app, "com.tortalia.year1")
        SubscribeManager.querySubscriptions(listOf("com.tortalia.year1"), object : SubscribeCallback {
            override fun onSuccess() {}
            override fun onError(errorMsg: String) {}
            override fun onFinish() {}
            override fun onCancel() {}
            override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {}
            override fun onPurchasesUpdated() {}
        })
        try {
            idle { VipManager.isVip() }
            editorController.pause().stop().restart().start().resume()
            idle()
            assertEquals(View.GONE, editor.binding.vipView.visibility)
            editor.binding.sureBt.performClick()
            idle { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.contentResolver).insertStatements.single().uri)
        } finally {
            // Unpaid again for the later tests.
            ProductManager.cachedProducts.clear()
            SubscribeManager.resolveStatus()
        }
    }

    @Test
    fun filterTabPutsTheColourTableOnBothLayers() {
        val editor = openEditor()
        tapTab(editor, R.string.edit_filter)
        // "warm", with the whole picture selected.
        tapItem(editor.fragmentHolder!!.filterFragment!!, 2)
        idle { layer("layer_background").elementList.any { it is LookupElement } }
        val tag = "Filter_" + "12712101".hashCode()
        assertEquals(tag, layer("layer_mask").elementList.filterIsInstance<LookupElement>().single().tag)
        assertEquals(tag, layer("layer_background").elementList.filterIsInstance<LookupElement>().single().tag)
        assertTrue(EditorAppConfig.createLookupManager().hasElements())
    }

    @Test
    fun paintingTabPaintsThePersonAndTheBackground() {
        val editor = openEditor()
        // "oil": its model is downloaded from the store.
        tapTab(editor, R.string.edit_painting)
        tapItem(editor.fragmentHolder!!.artFilterFragment!!, 2)
        val mask = ArtEditorContext.instance.artCanvas.findLayer("layer_mask_bitmap") as PictureElement
        val background = ArtEditorContext.instance.artCanvas.findLayer("layer_background_bitmap") as PictureElement
        idle { background.filterKey() != null }
        val tag = "Prisma_" + "12703301".hashCode()
        assertEquals(tag, mask.filterKey())
        assertEquals(tag, background.filterKey())
        assertEquals(ArtEditorContext.instance.viewWidth, background.filterBitmap()!!.width)
        // The photo's dark room is painted over.
        assertTrue(background.filterBitmap()!!.getPixel(5, 5) != 0xFF202020.toInt())
        assertTrue(EditorAppConfig.presenter().hasElements())
    }

    @Test
    fun agingTabAgesTheFace() {
        val editor = openEditor()
        tapTab(editor, R.string.edit_timer)
        // The levels follow the two entries without one: 50 is the first.
        tapItem(editor.fragmentHolder!!.timerFragment!!, 2)
        val mask = ArtEditorContext.instance.artCanvas.findLayer("layer_mask_bitmap") as PictureElement
        idle { mask.filterKey() != null }
        assertEquals("Aging_50", mask.filterKey())
        assertTrue(EditorAppConfig.timer().hasElements())
    }

    @Test
    fun agingLevelsFromTheEffectServerDiffer() {
        // The remote config's switch: aging through the effect server.
        FeatureFlags.timerTypeFeatureEnabled = true
        try {
            val editor = openEditor()
            tapTab(editor, R.string.edit_timer)
            val timer = editor.fragmentHolder!!.timerFragment!!
            val mask = ArtEditorContext.instance.artCanvas.findLayer("layer_mask_bitmap") as PictureElement
            tapItem(timer, 2)
            idle { mask.filterKey() == "Aging_50" }
            val fifty = mask.filterBitmap()!!
            tapItem(timer, 3)
            idle { mask.filterKey() == "Aging_70" }
            val seventy = mask.filterBitmap()!!
            // The face: darker at 70 than at 50.
            val x = fifty.width / 2
            val y = fifty.height * 35 / 100
            assertTrue(Color.red(seventy.getPixel(x, y)) + 10 < Color.red(fifty.getPixel(x, y)))
        } finally {
            FeatureFlags.timerTypeFeatureEnabled = false
        }
    }

    @Test
    fun sceneTabPutsAColourBehindThePerson() {
        val editor = openEditor()
        tapTab(editor, R.string.edit_scene)
        val scene = editor.fragmentHolder!!.sceneFragment!!
        tapItem(scene.binding.rlvColors, 1)
        idle()
        val background = (ArtEditorContext.instance.artCanvas.findLayer("layer_background_bitmap") as PictureElement).originBitmap()!!
        // The chosen colour, at the canvas size, instead of the photo.
        assertEquals(ArtEditorContext.instance.viewWidth, background.width)
        assertTrue(background.getPixel(5, 5) != 0xFF202020.toInt())
    }

    @Test
    fun stickerTabAddsAPasterToTheCanvas() {
        val editor = openEditor()
        tapTab(editor, R.string.edit_paster)
        val paster = editor.fragmentHolder!!.pasterFragment!!
        // The first group's grid: "smile".
        tapItem(paster, 0, 1)
        idle { ArtEditorContext.instance.idCounter.get() > 0 }
        val layer = layer("layer_cosplay")
        assertEquals(1, layer.elementList.size)
    }

    @Test
    fun adjustTabBrightensThePicture() {
        val editor = openEditor()
        tapTab(editor, R.string.edit_modify)
        val modify = editor.fragmentHolder!!.modifyFragment!!
        modify.binding.brightnessContainer.performClick()
        idle()
        shadowOf(modify.binding.seekBar).onSeekBarChangeListener.onProgressChanged(modify.binding.seekBar, 80, true)
        idle()
        assertTrue(layer("layer_background").elementList.any { it.tag == "Adjust_brightness" })
        assertTrue(layer("layer_mask").elementList.any { it.tag == "Adjust_brightness" })
        assertTrue(EditorAppConfig.modifyController().hasElements())

        // The type tapped next takes over the bar and what it moves.
        modify.binding.contrastContainer.performClick()
        idle()
        assertEquals(0, modify.binding.seekBar.progress)
        assertTrue(modify.viewModel.selectedElements.none { it.tag == "Adjust_brightness" })
    }

    /** A finger lifted on [view], as the frame buttons read it. */
    private fun touchUp(view: View) {
        val down = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        val up = MotionEvent.obtain(0L, 10L, MotionEvent.ACTION_UP, 1f, 1f, 0)
        view.dispatchTouchEvent(down)
        view.dispatchTouchEvent(up)
        idle()
    }

    /** The scene's colour: the person gets its frame on the canvas. */
    private fun colourScene(editor: EditActivity) {
        tapTab(editor, R.string.edit_scene)
        tapItem(editor.fragmentHolder!!.sceneFragment!!.binding.rlvColors, 1)
        idle()
    }

    @Test
    fun personFrameOpensTheCutOutPageWhoseMaskKeepsTheOneFrameToTapAndDrag() {
        val editor = openEditor()
        colourScene(editor)
        val before = ArtEditorContext.instance.maskBitmap
        touchUp(editor.binding.sfScreen.findViewById<View>(R.id.iv_select)!!)
        val cutout = editor.fragmentHolder!!.cutoutFragment!!
        idle { cutout.binding.cutoutView.drawBitmap != null }
        cutout.binding.confirmButton.performClick()
        // The page closes once the mask layer is updated, after the mask is set.
        idle { ArtEditorContext.instance.maskBitmap !== before && cutout.isHidden }
        assertTrue(ArtEditorContext.instance.maskBitmap !== before)
        assertTrue(cutout.isHidden)

        // The person keeps its one frame: a tap in it selects the person, a tap beside it the whole picture.
        val surface = editor.binding.glSurfaceView
        val frames = (0 until surface.coverFl.childCount).map { surface.coverFl.getChildAt(it) }
        val frame = frames.single { it.findViewById<View>(R.id.iv_select)?.visibility == View.VISIBLE }
        val inFrame = android.graphics.Rect().also { frame.getGlobalVisibleRect(it) }
        val cover = android.graphics.Rect().also { surface.coverFl.getGlobalVisibleRect(it) }
        fun tap(x: Float, y: Float) {
            surface.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0))
            surface.dispatchTouchEvent(MotionEvent.obtain(0L, 10L, MotionEvent.ACTION_UP, x, y, 0))
        }
        tap((inFrame.centerX() - cover.left).toFloat(), (inFrame.centerY() - cover.top).toFloat())
        assertEquals("layer_mask_bitmap", ArtEditorContext.instance.currentTag)
        // While the scene is on, the person still drags.
        val helper = surface.elementMoveHelper["layer_mask_bitmap"]!!
        val moved = android.graphics.Matrix(helper.matrix)
        surface.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 160f, 200f, 0))
        surface.dispatchTouchEvent(MotionEvent.obtain(0L, 10L, MotionEvent.ACTION_MOVE, 200f, 260f, 0))
        surface.dispatchTouchEvent(MotionEvent.obtain(0L, 300L, MotionEvent.ACTION_UP, 200f, 260f, 0))
        assertTrue(moved != helper.matrix)
        tap(1f, 1f)
        assertEquals("", ArtEditorContext.instance.currentTag)
        assertEquals("layer_global", ArtEditorContext.instance.pendingTags.value)
    }

    @Test
    fun stickerFrameMovesItsElementAndMirrorsThePerson() {
        val editor = openEditor()
        tapTab(editor, R.string.edit_paster)
        tapItem(editor.fragmentHolder!!.pasterFragment!!, 0, 1)
        idle { ArtEditorContext.instance.idCounter.get() > 0 }
        val tag = ArtEditorContext.instance.currentTag
        val helper = editor.binding.glSurfaceView.elementMoveHelper[tag]!!
        val before = android.graphics.Matrix(helper.matrix)
        val surface = editor.binding.glSurfaceView
        surface.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 160f, 200f, 0))
        surface.dispatchTouchEvent(MotionEvent.obtain(0L, 10L, MotionEvent.ACTION_MOVE, 200f, 260f, 0))
        surface.dispatchTouchEvent(MotionEvent.obtain(0L, 20L, MotionEvent.ACTION_UP, 200f, 260f, 0))
        idle()
        assertTrue(before != helper.matrix)
        // The frame's confirm button mirrors the person.
        val mask = ArtEditorContext.instance.artCanvas.findLayer("layer_mask_bitmap") as PictureElement
        val person = mask.originBitmap()
        touchUp(editor.binding.sfScreen.findViewById<View>(R.id.iv_confirm)!!)
        idle { mask.originBitmap() !== person }
        assertTrue(mask.originBitmap() !== person)
    }

    @Test
    fun filterPanelCancelTakesItsChangesBack() {
        val editor = openEditor()
        tapTab(editor, R.string.edit_filter)
        val filter = editor.fragmentHolder!!.filterFragment!!
        tapItem(filter, 2)
        idle { layer("layer_background").elementList.any { it is LookupElement } }
        filter.binding.firstImage.performClick()
        idle()
        assertTrue(layer("layer_mask").elementList.none { it is LookupElement })
        assertTrue(layer("layer_background").elementList.none { it is LookupElement })
        assertTrue(filter.isHidden)
    }

    @Test
    fun saveStoresTheCanvasInTheGallery() {
        val editor = openEditor()
        val gallery = shadowOf(app.contentResolver)
        // The first row of Robolectric's media store.
        val saved = java.io.ByteArrayOutputStream()
        gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved)
        editor.binding.sureBt.performClick()
        idle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(editor.getString(R.string.edit_save_success_tips), ShadowToast.getTextOfLatestToast())
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.insertStatements.single().uri)
        // The canvas at its fitted size, as a JPEG.
        val image = android.graphics.BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals(ArtEditorContext.instance.viewWidth, image.width)
        assertEquals(ArtEditorContext.instance.viewHeight, image.height)
        // Computed from the photo: its light person stands in the middle.
        assertTrue(Color.red(image.getPixel(image.width / 2, image.height / 2)) > 0x80)
    }
}
