package com.tortalia.cartoon.editor.camera

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import app.album.ui.PhotoFlowRouter
import app.art.history.ArtEditorContext
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.home.HomeBannerDetailActivity
import com.tortalia.cartoon.editor.home.TakePhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The camera screen. There is no camera device here, so a shot is the capture's saved-file callback with a
 * written picture, as CameraX calls it.
 */
@RunWith(RobolectricTestRunner::class)
class TakePhotoTest {
    /**
     * Tests share this application; the started-activity queue carries over within a test until it
     * is read or cleared.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun shot(camera: TakePhotoActivity) {
        // The app-open ad screen that a first start in the foreground opens.
        shadowOf(app).clearNextStartedActivities()
        // The banner test checks that the returned Uri ends with this name, which shows the result
        // points at the saved file.
        val file = File(app.cacheDir, "IMG_shot.jpg")
        // Forty pixels wide, so the editor test can tell by the width that this very picture
        // reached the editor.
        val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // No saved Uri in the results, so the activity has to work from the file it was handed.
        TakePhotoActivity.SaveCallback(file, camera).onImageSaved(ImageCapture.OutputFileResults(null))
        // The callback posts its work; idling runs it before any result is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aShotFromTheHomeCameraGoesToTheEditorAndFlipSwitchesTheLens() {
        val camera = Robolectric.buildActivity(TakePhotoActivity::class.java, Intent(app, TakePhotoActivity::class.java)).setup().get()
        // One tap flips the lens; the banner test, with no tap, returns the front lens, so one
        // flip gives the back.
        camera.binding!!.fifthImage.performClick()
        assertEquals(CameraSelector.LENS_FACING_BACK, camera.cameraFacing)
        shot(camera)
        val editor = shadowOf(app).nextStartedActivity
        assertEquals(EditActivity::class.java.name, editor.component!!.className)
        assertEquals(5, PhotoFlowRouter.targetType)
        assertEquals(40, ArtEditorContext.instance.originBitmap.width)
        assertTrue(camera.isFinishing)
    }

    @Test
    fun aShotForTheBannerPageComesBackAsItsResultWithTheLens() {
        val banner = Robolectric.buildActivity(HomeBannerDetailActivity::class.java).setup().get()
        // Started for a result, so the request's intent can be taken and the camera built from it.
        banner.startActivityForResult(Intent(banner, TakePhotoActivity::class.java), 0x27)
        val request = shadowOf(banner).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(TakePhotoActivity::class.java, request.intent)
        // Set before setup, so the calling activity is already known when the camera's lifecycle
        // runs; without it, the shot would go to the editor instead of back to the banner page.
        shadowOf(controller.get()).setCallingActivity(banner.componentName)
        val camera = controller.setup().get()
        shot(camera)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertEquals(CameraSelector.LENS_FACING_FRONT, shadowOf(camera).resultIntent.getIntExtra("CameraSelector", -1))
        assertTrue(shadowOf(camera).resultIntent.data.toString().endsWith("IMG_shot.jpg"))
    }

    @Test
    fun theLastPhotoThumbnailOpensTheAlbumForTheSameFlow() {
        // The album type is carried through to the router; 6 must come out unchanged.
        val camera = Robolectric.buildActivity(TakePhotoActivity::class.java, Intent(app, TakePhotoActivity::class.java).putExtra("enter_album_type", 6)).setup().get()
        shadowOf(app).clearNextStartedActivities()
        camera.binding!!.frameLayout.performClick()
        val request = shadowOf(camera).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // An all-zero array means every permission is granted.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        var started = shadowOf(app).nextStartedActivity
        // Intents without a component, such as the permission request, are passed over.
        while (started.component == null) started = shadowOf(app).nextStartedActivity
        assertEquals(PhotoAlbumActivity::class.java.name, started.component!!.className)
        assertEquals(6, PhotoFlowRouter.targetType)
        assertTrue(camera.isFinishing)
    }
}
