package com.tortalia.cartoon.editor.create

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import app.ai.draw.ReviewGradeState
import com.tortalia.cartoon.editor.create.result.AiResultActivity
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import testing.answerPermissions

/** The device gallery as MediaStore takes a saved picture: each insert gets a file. */
class Gallery : ContentProvider() {
    companion object {
        val saved = ArrayList<File>()
    }

    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        saved.add(File.createTempFile("gallery", ".jpg"))
        return Uri.withAppendedPath(uri, "${saved.size - 1}")
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(saved[uri.lastPathSegment!!.toInt()], ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri) = "image/jpeg"
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** The AI result: saving (the first save of a non-subscriber offers the subscription instead), sharing, reporting. */
@RunWith(RobolectricTestRunner::class)
class AiResultTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun openResult(): AiResultActivity {
        AiResultActivity.resultBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)
        val result = Robolectric.buildActivity(AiResultActivity::class.java, Intent(app, AiResultActivity::class.java)).setup().get()
        // The app-open ad screen that a first start in the foreground opens.
        shadowOf(app).clearNextStartedActivities()
        return result
    }

    private fun save(result: AiResultActivity) {
        result.binding.saveButton.performClick()
        val request = shadowOf(result).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        answerPermissions(result, IntArray(request.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nextScreen(): Intent? {
        var intent = shadowOf(app).nextStartedActivity
        while (intent != null && intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") intent = shadowOf(app).nextStartedActivity
        return intent
    }

    @Test
    fun firstSaveOffersTheSubscriptionAndTheNextSavesIntoTheGallery() {
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val result = openResult()
        val saves = ReviewGradeState.instance.saveCount
        save(result)
        assertEquals(SubscribeActivity::class.java.name, nextScreen()!!.component!!.className)
        assertTrue(Gallery.saved.isEmpty())

        save(result)
        assertNull(nextScreen())
        assertEquals(1, Gallery.saved.size)
        assertTrue(Gallery.saved[0].length() > 0)
        assertEquals(saves + 1, ReviewGradeState.instance.saveCount)
    }

    @Test
    fun shareSendsTheImageThroughTheFileProviderAndReportOpensThePanel() {
        val result = openResult()
        result.binding.shareButton.performClick()
        val send = nextScreen()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.tortalia.cartoon.editor.fileprovider", shared.authority)
        assertTrue(File(app.cacheDir, "share.jpg").length() > 0)

        result.binding.reportButton.performClick()
        assertEquals(View.VISIBLE, result.binding.reportView.visibility)
    }
}
