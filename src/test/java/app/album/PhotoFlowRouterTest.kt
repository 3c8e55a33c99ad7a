package app.album

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.album.ui.PhotoFlowRouter
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.crop.PhotoCropActivity
import com.tortalia.cartoon.editor.recognizing.RecognizingConfirmActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The router's branches for a photo picked in the album opened by openAlbum. */
@RunWith(RobolectricTestRunner::class)
class PhotoFlowRouterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Any content uri works. The router passes it on unchanged, as the crop test checks.
     */
    private val picked = Uri.parse("content://media/external/images/media/5")

    /** A caller opens the album for the type; returns both. */
    private fun openAlbum(type: Int): Pair<Activity, PhotoAlbumActivity> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The app-open ad screen that a first start in the foreground opens.
        shadowOf(app).clearNextStartedActivities()
        PhotoFlowRouter.openAlbum(caller, type)
        val album = Robolectric.buildActivity(PhotoAlbumActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return caller to album
    }

    @Test
    fun aiPickGoesToTheCropScreenWithItsUriAndClosesTheCallers() {
        // Type 7 leads to the crop screen. The uri travels under uCrop's input-uri extra.
        val (caller, album) = openAlbum(7)
        PhotoFlowRouter.dispatchResult(null, album, picked)
        val crop = shadowOf(app).nextStartedActivity
        assertEquals(PhotoCropActivity::class.java.name, crop.component!!.className)
        assertEquals(picked, crop.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri"))
        assertTrue(album.isFinishing && caller.isFinishing)
        // The router forgets the activities it tracked once the flow hands over to crop.
        assertTrue(PhotoFlowRouter.activities.isEmpty())
    }

    @Test
    fun swapPickWithoutExactlyOneFaceClosesOnlyTheAlbumAndSaysSo() {
        val (caller, album) = openAlbum(6)
        // A blank 64×64 bitmap holds no face, so the swap branch refuses it.
        PhotoFlowRouter.dispatchResult(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), album, picked)
        // The toast is posted to the main looper, so the looper must idle before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(album.isFinishing)
        // Only the album closes, so the caller stays open for another pick.
        assertFalse(caller.isFinishing)
        assertEquals(app.getString(R.string.camera_one_face_pls), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun palmPickGoesToTheConfirmScreenEvenWithoutABitmap() {
        // A leftover pending bitmap checks that the confirm branch clears it.
        RecognizingConfirmActivity.pendingBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        val (_, album) = openAlbum(100)
        PhotoFlowRouter.dispatchResult(null, album, picked)
        assertEquals(RecognizingConfirmActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(RecognizingConfirmActivity.pendingBitmap)
    }
}
