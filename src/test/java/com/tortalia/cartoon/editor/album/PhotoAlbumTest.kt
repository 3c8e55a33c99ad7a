package com.tortalia.cartoon.editor.album

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import app.album.ui.PhotoFlowRouter
import app.art.history.ArtEditorContext
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.home.HomeArtFragment
import com.tortalia.cartoon.editor.home.MainActivity
import com.tortalia.cartoon.editor.home.TakePhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import oss.OssServer
import java.io.File
import java.time.Duration

/** The device's images as MediaStore serves them: two pictures, both readable. */
class DeviceImages : ContentProvider() {
    companion object {
        /** The sort orders asked for, in order (Glide's thumbnail lookups ask too). */
        val sortOrders = ArrayList<String?>()
    }

    override fun onCreate() = true

    /**
     * Every query returns images 12 then 11 in one bucket, whatever the sort. The order asked for
     * is only recorded.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        sortOrders.add(sort)
        val cursor = MatrixCursor(projection)
        // Columns other than id, bucket and path get the id as text.
        listOf(12L, 11L).forEach { id ->
            cursor.addRow(projection!!.map<String, Any> { column ->
                when (column) {
                    MediaStore.Images.Media._ID -> id
                    MediaStore.Images.Media.BUCKET_ID -> 1L
                    MediaStore.Images.Media.DATA -> "/sdcard/DCIM/$id.png"
                    else -> "$id"
                }
            }.toTypedArray())
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Each open writes a new 48x48 PNG; the editor check below relies on that width.
        val file = File.createTempFile("photo", ".png")
        val photo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** The album opened from the Art header: the camera cell, then the device's photos newest first; a pick goes on to the editor. */
@RunWith(RobolectricTestRunner::class)
class PhotoAlbumTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            OssServer.start(File("src/main/oss"))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The clock advances one second before each tap, so taps are never close together in time.
     */
    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Grants what the activity last asked for and delivers the result by hand. An all-zero result
     * array means every permission was granted.
     */
    private fun grantLastRequest(activity: android.app.Activity) {
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
    }

    /**
     * Skips started intents that have no component until one naming a screen is found.
     */
    private fun nextScreen(): Intent {
        var intent = shadowOf(app).nextStartedActivity
        while (intent.component == null) intent = shadowOf(app).nextStartedActivity
        return intent
    }

    private fun openAlbum(intent: Intent): PhotoAlbumActivity {
        val album = Robolectric.buildActivity(PhotoAlbumActivity::class.java, intent).setup().get()
        // Measured and laid out by hand so that view holders exist for the first positions.
        album.binding.albumList.measure(1080, 1920)
        album.binding.albumList.layout(0, 0, 1080, 1920)
        return album
    }

    @Test
    fun artHeaderOpensTheAlbumWhoseCameraCellAndPhotosRouteAsTheEditorFlow() {
        DeviceImages.sortOrders.clear()
        // Registers DeviceImages under the MediaStore authority so the album reads its images.
        Robolectric.setupContentProvider(DeviceImages::class.java, MediaStore.AUTHORITY)
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // The app-open ad screen that a first start in the foreground opens.
        shadowOf(app).clearNextStartedActivities()
        // secondIcon opens the Art tab.
        tap(home.binding.bottomBar.binding.secondIcon)
        val art = home.supportFragmentManager.fragments.filterIsInstance<HomeArtFragment>().single()
        tap(art.binding.picture)
        // The picture action's permission request comes from the home screen.
        grantLastRequest(home)
        val albumIntent = nextScreen()
        assertEquals(PhotoAlbumActivity::class.java.name, albumIntent.component!!.className)

        val album = openAlbum(albumIntent)
        // Glide's lookups also query, so the album's order is searched for among all recorded
        // orders.
        assertTrue(DeviceImages.sortOrders.contains(MediaStore.Images.Media.DATE_MODIFIED + " desc"))
        // The camera cell plus the two photos.
        assertEquals(3, album.binding.albumList.adapter!!.itemCount)
        tap(album.binding.albumList.findViewHolderForAdapterPosition(0)!!.itemView)
        grantLastRequest(album)
        val camera = nextScreen()
        assertEquals(TakePhotoActivity::class.java.name, camera.component!!.className)
        // The album type 3 is passed on to the camera; the photo path leaves targetType at 3 too.
        assertEquals(3, camera.getIntExtra("enter_album_type", -1))
        assertTrue(album.isFinishing)

        // The first album finished on the camera path, so a new one is opened from the same
        // intent.
        val again = openAlbum(albumIntent)
        tap(again.binding.albumList.findViewHolderForAdapterPosition(1)!!.itemView)
        // Waits up to 100 rounds of 20 ms for the album to finish after the pick.
        repeat(100) {
            if (!again.isFinishing) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        val editor = nextScreen()
        assertEquals(EditActivity::class.java.name, editor.component!!.className)
        // 48 matches the bitmap that DeviceImages writes.
        assertEquals(48, ArtEditorContext.instance.originBitmap.width)
        assertEquals(3, PhotoFlowRouter.targetType)
    }
}
