package com.tortalia.cartoon.editor.recognizing

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.album.ui.PhotoFlowRouter
import app.banner.VipManager
import app.billing.product.ProductStatus
import app.palm.unlock.FlippedBitmapHolder
import app.recognizing.RecognizingTipsDialog
import app.subscribe.billing.SubscribeManager
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import oss.OssServer
import java.io.File
import testing.answerPermissions
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class RecognizingTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            OssServer.start(File("src/main/oss"))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /** A palm photo: darker at the top than at the bottom. */
    private fun palm(): Bitmap {
        val bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(IntArray(120 * 160) { i -> if (i / 120 < 80) Color.DKGRAY else Color.rgb(230, 190, 170) }, 0, 120, 0, 0, 120, 160)
        return bitmap
    }

    private fun grant(activity: android.app.Activity) {
        answerPermissions(activity, IntArray(shadowOf(activity).lastRequestedPermission.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    @Test
    fun captureShowsTheTipsOnceMirrorsTheGuideAndPicksFromTheAlbum() {
        // The palm banner's intent.
        val capture = Robolectric.buildActivity(RecognizingCaptureActivity::class.java,
            Intent(app, RecognizingCaptureActivity::class.java)).setup().get()
        val tips = ShadowDialog.getLatestDialog() as RecognizingTipsDialog
        tips.findViewById<View>(R.id.second_frame)!!.performClick()
        assertFalse(tips.isShowing)
        assertTrue(shadowOf(capture).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))
        grant(capture)

        val guide = capture.findViewById<ImageView>(R.id.ivIcon)!!
        capture.findViewById<View>(R.id.view_recent)!!.performClick()
        assertFalse(FlippedBitmapHolder.getInstance().isMirrored)
        assertNotSame(FlippedBitmapHolder.getInstance().original, (guide.drawable as android.graphics.drawable.BitmapDrawable).bitmap)

        // A cancelled request grants nothing, so the album waits for a tap that is granted.
        capture.findViewById<View>(R.id.iv_album)!!.performClick()
        answerPermissions(capture, null)
        assertEquals(null, shadowOf(app).nextStartedActivity?.component)
        capture.findViewById<View>(R.id.iv_album)!!.performClick()
        grant(capture)
        assertEquals(PhotoAlbumActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(100, PhotoFlowRouter.targetType)

        // A second visit shows no tips.
        ShadowDialog.reset()
        Robolectric.buildActivity(RecognizingCaptureActivity::class.java).setup()
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun confirmFindsThePalmAndOpensTheResult() {
        // The album hands the picked photo on as the router does for the palm type.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PhotoFlowRouter.openAlbum(caller, 100)
        shadowOf(app).clearNextStartedActivities()
        PhotoFlowRouter.dispatchResult(palm(), caller, null)
        val confirm = Robolectric.buildActivity(RecognizingConfirmActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(confirm.scanning)

        // The detection loads the palm models from the app's assets.
        runUntil { shadowOf(app).peekNextStartedActivity() != null }

        assertEquals(RecognizingResultActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(confirm.isFinishing)
        val crop = RecognizingResultActivity.sourceBitmap!!
        assertEquals(confirm.previewImage.width, crop.width)
    }

    @Test
    fun resultStaysLockedUntilSubscribedThenShowsTheReading() {
        // An unpaid user.
        assertFalse(VipManager.isInSubscribe())
        SubscribeManager.statusData.update(ProductStatus.NotInSubscribe)
        RecognizingResultActivity.sourceBitmap = palm()
        val result = Robolectric.buildActivity(RecognizingResultActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(result.isUnlocked)
        assertEquals(View.VISIBLE, result.unlockPresenter.subView.visibility)
        assertEquals(View.GONE, result.lineDescTop.visibility)

        try {
            // The store reports the subscription. The state is handed on on the main thread: a post
            // left undelivered by an earlier test would hold back later posts of this LiveData.
            SubscribeManager.forcedStatus = ProductStatus.InSubscribe
            SubscribeManager.statusData.update(ProductStatus.InSubscribe)
            runUntil { result.isUnlocked }
            assertTrue(result.isUnlocked)
            for (line in listOf(result.lineDescTop, result.lineDescMiddle, result.lineDescBottom)) {
                assertEquals(View.VISIBLE, line.visibility)
                assertTrue(line.summaryText.text.isNotEmpty())
            }
            // The shared image pairs the life reading with the life line, as the screen does.
            fun icon(line: com.tortalia.cartoon.editor.recognizing.widget.RecognizingLineDescView) =
                (line.iconView.drawable as android.graphics.drawable.BitmapDrawable).bitmap
            assertEquals(result.lineDescBottom.summaryText.text, result.shareView.secondLineView.summaryText.text)
            assertSame(icon(result.lineDescBottom), icon(result.shareView.secondLineView))
        } finally {
            SubscribeManager.forcedStatus = null
            SubscribeManager.statusData.update(ProductStatus.NotInSubscribe)
        }
    }
}
