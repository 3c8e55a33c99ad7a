package com.tortalia.cartoon.editor.create

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.config.AdConfigFetcher
import app.ad.config.AdConfigManager
import app.album.ui.PhotoFlowRouter
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.album.DeviceImages
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.create.result.AiResultActivity
import com.tortalia.cartoon.editor.crop.PhotoCropActivity
import com.tortalia.cartoon.editor.home.MainActivity
import com.tortalia.cartoon.editor.inspirations.InspirationsPreviewView
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import home.create.generate.GenerateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import oss.OssServer
import java.io.File
import java.time.Duration

/**
 * The AI tab: an image-to-image inspiration asks for a photo (album, router type 7), the crop screen hands the
 * crop back to the tab, which draws it and opens the result.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiCreateTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            OssServer.start(File("src/main/oss"))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun settle(until: () -> Boolean = { false }) {
        repeat(60) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    @Test
    fun inspirationPhotoIsCroppedAndDrawnIntoTheResult() {
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // The app-open ad screen that a first start in the foreground opens.
        shadowOf(app).clearNextStartedActivities()
        tap(home.binding.bottomBar.binding.firstIcon)
        settle()
        val ai = home.aiFragment
        Robolectric.setupContentProvider(DeviceImages::class.java, MediaStore.AUTHORITY)

        // The image-to-image inspiration of the loaded page, then "use" on its preview.
        val page = all(ai.homeBinding.scrollContent.styleLayout).filterIsInstance<RecyclerView>().last()
        page.measure(1080, 1920)
        page.layout(0, 0, 1080, 1920)
        tap(page.findViewHolderForAdapterPosition(1)!!.itemView)
        val preview = all(home.window.decorView).filterIsInstance<InspirationsPreviewView>().single()
        tap(preview.findViewById<View>(2131230902)!!) // its "use" text
        val request = shadowOf(home).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        var albumIntent = shadowOf(app).nextStartedActivity
        while (albumIntent.component == null) albumIntent = shadowOf(app).nextStartedActivity
        assertEquals(PhotoAlbumActivity::class.java.name, albumIntent.component!!.className)
        assertEquals(7, PhotoFlowRouter.targetType)

        val album = Robolectric.buildActivity(PhotoAlbumActivity::class.java, albumIntent).setup().get()
        album.binding.albumList.measure(1080, 1920)
        album.binding.albumList.layout(0, 0, 1080, 1920)
        tap(album.binding.albumList.findViewHolderForAdapterPosition(1)!!.itemView)
        settle { album.isFinishing }
        val cropIntent = shadowOf(app).nextStartedActivity
        assertEquals(PhotoCropActivity::class.java.name, cropIntent.component!!.className)

        val crop = Robolectric.buildActivity(PhotoCropActivity::class.java, cropIntent).setup().get()
        settle { crop.cropImageView?.drawable != null }
        crop.binding.cropView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        crop.binding.cropView.layout(0, 0, 1000, 1000)
        settle()
        tap(crop.binding.rotateButton)
        settle { crop.isFinishing }
        assertTrue(ai.homeViewModel.createParams.isImg2img)

        // With the inspiration's prompt and the crop, the draw runs at once and opens the result.
        settle { AiResultActivity.resultBitmap != null }
        val result = shadowOf(app).nextStartedActivity
        assertEquals(AiResultActivity::class.java.name, result.component!!.className)
        assertEquals("temp_i2i", AiResultActivity.showSource)
        assertTrue(AiResultActivity.resultBitmap!!.width > 0)
    }

    /** The home screen on its AI tab, a prompt typed and the keyboard closed. */
    private fun openAiTabWithTypedPrompt(): MainActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        shadowOf(app).clearNextStartedActivities()
        tap(home.binding.bottomBar.binding.firstIcon)
        settle()
        home.aiFragment.homeBinding.scrollContent.promptView.binding.promptInput.setText("a cat in the snow")
        home.aiFragment.homeBinding.root.viewTreeObserver.dispatchOnGlobalLayout()
        return home
    }

    @Test
    fun aNonMemberDrawsOnlyAfterWatchingTheUnlockAd() {
        AdConfigFetcher(AdConfigManager)() // the splash's load of the shipped ad settings
        val home = openAiTabWithTypedPrompt()
        val ai = home.aiFragment
        val generate = ai.homeBinding.scrollContent.generateView
        assertEquals(GenerateType.REWARD, generate.type)

        tap(generate.binding.progressContainer)
        val close = { all(home.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text == "X" } }
        // Other ads of the home screen may open their pages meanwhile: only the result page counts.
        val resultOpened = {
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == AiResultActivity::class.java.name }
        }
        settle { close() != null }
        assertFalse(resultOpened())
        tap(close()!!)
        var opened = false
        settle { opened = resultOpened(); opened }
        assertTrue(opened)
    }

    @Test
    fun tappingTheEmptyImageAreaAsksForAnImage() {
        val home = openAiTabWithTypedPrompt()
        tap(home.aiFragment.homeBinding.scrollContent.promptView.binding.counterText)

        // A non-member is offered the subscription that adding an image needs.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == SubscribeActivity::class.java.name })
        assertEquals(EditType.CreateAddImg, SubscribeActivity.entryType)
    }

    @Test
    fun typedPromptIsTakenWhenTheKeyboardCloses() {
        val home = openAiTabWithTypedPrompt()
        val ai = home.aiFragment

        assertEquals("a cat in the snow", ai.homeViewModel.createParams.prompt)
    }
}
