package com.tortalia.cartoon.editor.swap

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import ad.core.AdCallManager
import app.ad.config.AdConfigFetcher
import app.ad.config.AdConfigManager
import app.album.ui.PhotoFlowRouter
import app.swap.adapter.SwapVideoAdapter
import app.swap.face.FaceDetector
import com.base.adlib.ui.ProxyMediatorActivity
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.home.VideoDetailActivity
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import app.review.ReviewDialog
import app.review.ReviewManager
import app.subscribe.model.EditType
import app.swap.ui.AdLoadCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import oss.OssServer
import java.io.File
import java.time.Duration
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class SwapEditTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            OssServer.start(File("src/main/oss"))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /** A photo: dark, with a bright face-like square. */
    private fun photo(): Bitmap {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(200 * 200) { i -> if (i % 200 in 60 until 140 && i / 200 in 50 until 150) Color.WHITE else Color.DKGRAY }
        bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200)
        return bitmap
    }

    @Before
    fun setUp() {
        // The swap detector's shared face model, loaded from the app's assets.
        val detector = FaceDetector.getInstance()
        runUntil { detector.ready }
        // The splash's fetch of the remote config (the ad units), with no new-install protection.
        AdConfigFetcher(AdConfigManager).invoke()
        AdConfigManager.adConfig.parseConfig("""{"install_time":0,"show_ad_count":100}""")
        // Ad calls are kept JVM-wide: one that an earlier test left loading (its result went to that
        // test's looper) would be reused for this screen's interstitial and never show.
        AdCallManager.callList.clear()
    }

    @Test
    fun templateFromTheDetailScreenIsSwappedOntoThePhotoAndSaved() {
        // The detail screen as the home's video tab opens it, and a tap on the first template.
        val template = SwapVideoInfo(JSONObject().put("id", "1001").put("banner", "Android/TortaLia/store/swap/1001.png"))
        val detailIntent = Intent(app, VideoDetailActivity::class.java)
            .putExtra("video_position", 0).putExtra("video_real_position", 0).putExtra("home_video_bean", template)
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, detailIntent).setup().get()
        runUntil { detail.currentViewHolder != null }
        (detail.currentViewHolder as SwapVideoAdapter.VideoViewHolder).title.performClick()
        val asked = shadowOf(detail).lastRequestedPermission
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val albumIntent = shadowOf(app).nextStartedActivity
        assertEquals(PhotoAlbumActivity::class.java.name, albumIntent.component!!.className)
        assertEquals(6, PhotoFlowRouter.targetType)

        // The album hands the picked photo to the router, which counts its one face.
        val album = Robolectric.buildActivity(PhotoAlbumActivity::class.java, albumIntent).setup().get()
        shadowOf(app).clearNextStartedActivities()
        PhotoFlowRouter.dispatchResult(photo(), album, null)
        val swap = Robolectric.buildActivity(SwapEditActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // The template list comes from the store, the picked template is selected and swapped.
        runUntil { swap.pendingItem != null }
        assertEquals("1001".hashCode(), swap.pendingItem!!.idHash)
        assertEquals(View.GONE, swap.controller.blurView.visibility)
        val result = swap.resultBitmap!!
        assertEquals(64, result.width)
        // The photo's white face is copied into the template's face; the dark edge stays.
        val templateFile = File("src/main/oss/Android/TortaLia/store/swap/1001.png")
        val templatePicture = android.graphics.BitmapFactory.decodeFile(templateFile.path)
        assertTrue(result.getPixel(32, 32) != templatePicture.getPixel(32, 32))
        assertEquals(templatePicture.getPixel(2, 2), result.getPixel(2, 2))

        // Save: the result goes to the gallery and the close-editor interstitial is requested.
        shadowOf(app).clearNextStartedActivities()
        swap.findViewById<View>(R.id.tv_download)!!.performClick()
        runUntil { shadowOf(app).peekNextStartedActivity() != null }
        val saved = shadowOf(app.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertTrue(saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("IMG_"))
        assertEquals(ProxyMediatorActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The swap screen as the router opens it for a photo, the template list loaded. */
    private fun openSwap(templateId: String): SwapEditActivity {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SwapEditActivity.start(caller, templateId.hashCode(), photo(), true)
        val swap = Robolectric.buildActivity(SwapEditActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        runUntil { swap.recycleView.adapter!!.itemCount > 0 }
        return swap
    }

    @Test
    fun saveShowsItsTipWhichFadesAfterTwoSeconds() {
        val swap = openSwap("1001")
        runUntil { swap.resultBitmap != null }
        swap.findViewById<View>(R.id.tv_download)!!.performClick()
        runUntil { swap.controller.busy }
        val tip = swap.findViewById<View>(R.id.button_subscribe)!!
        assertEquals(View.VISIBLE, swap.findViewById<View>(R.id.progress_overlay)!!.visibility)
        assertEquals(View.VISIBLE, tip.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, tip.visibility)
        assertTrue(!swap.controller.busy)
    }

    @Test
    fun aVipTemplateIsLockedAndItsButtonOpensTheSubscribePage() {
        val swap = openSwap("1002")
        val blur = swap.controller.blurView
        assertEquals(View.VISIBLE, blur.visibility)
        assertEquals(null, swap.pendingItem)
        assertEquals(View.VISIBLE, blur.binding.firstText.visibility)

        blur.binding.rlAccess.performClick()
        assertEquals(SubscribeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(EditType.Swap, SubscribeActivity.entryType)
    }

    @Test
    fun withoutAStoreTheReviewUnlockFallsBackToTheStorePageAndUnlocksOnReturn() {
        val swap = openSwap("1002")
        // A store app that answers market: links.
        val market = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + app.packageName))
        shadowOf(app.packageManager).addResolveInfoForIntent(market, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "store"; name = "store.Details" }
        })
        // The review prompt as the locked template offers it; "yes" starts the Play review flow.
        val dialog = ReviewDialog(swap, AdLoadCallback(swap.controller))
        dialog.show()
        dialog.findViewById<View>(R.id.second_text)!!.performClick()
        runUntil { shadowOf(swap).peekNextStartedActivityForResult() != null }
        val store = shadowOf(swap).nextStartedActivityForResult
        assertEquals(274, store.requestCode)
        assertEquals(market.data, store.intent.data)

        // Back from the store page after the 3 s guard: the template is unlocked and swapped.
        Thread.sleep(3100)
        shadowOf(swap).receiveResult(store.intent, android.app.Activity.RESULT_CANCELED, null)
        assertEquals(View.GONE, swap.controller.blurView.visibility)
        assertTrue(ReviewManager.instance.isReviewed)
        runUntil { swap.pendingItem != null }
        assertEquals("1002".hashCode(), swap.pendingItem!!.idHash)
    }
}
