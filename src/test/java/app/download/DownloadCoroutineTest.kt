package app.download

import android.os.Environment
import app.common.AppContext
import app.resource.ResourceSource
import app.room.resource.LocalResource
import com.tortalia.cartoon.editor.util.resource.db.LocalResourceDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oss.OssServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Robolectric gives the test a real Application, so AppContext and external storage paths resolve
 * as on a device.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadCoroutineTest {

    @Before
    fun setUp() {
        AppContext.init(RuntimeEnvironment.getApplication())
        // Store items are fetched from the object store replacement.
        OssServer.start(File("src/main/oss"))
    }

    /**
     * Collects every state until channelFlow closes. The id is 7 and the file name is the url's
     * last segment, so the file lands in resources/7/12712101.png.
     */
    private fun download(url: String): List<DownloadState> = runBlocking {
        channelFlow { downloadCoroutine(url, ResourceSource(7, url.split("/").last())) }.toList()
    }

    @Test
    fun storeItemIsSavedUnderItsResourceFolder() {
        val events = download("Android/TortaLia/store/res/12712101.png")

        val success = events.filterIsInstance<DownloadState.Success>().single()
        val expected = File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "resources/7/12712101.png")
        assertEquals(expected.path, success.uri.path)
        // Equal lengths show the whole object was written, not a partial file.
        assertEquals(File("src/main/oss/Android/TortaLia/store/res/12712101.png").length(), expected.length())
        // Finished comes last on both the success and the failure path.
        assertTrue(events.last() is DownloadState.Finished)
    }

    @Test
    fun missingItemEndsInFailure() {
        val events = download("Android/TortaLia/store/res/none.png")

        assertTrue(events.filterIsInstance<DownloadState.Success>().isEmpty())
        assertTrue(events.any { it is DownloadState.Failure })
        assertTrue(events.last() is DownloadState.Finished)
    }

    @Test
    fun downloadRecordIsKeptInTheLocalCache() = runBlocking(Dispatchers.IO) {
        val dao = LocalResourceDatabase.database.resourceDao()
        // Two inserts share resource id 7; only the later storage path may remain.
        dao.insert(LocalResource(7, "Android/TortaLia/store/res/12712101.png", "file:///a.png", ""))
        dao.insert(LocalResource(7, "Android/TortaLia/store/res/12712101.png", "file:///b.png", ""))

        // The same id replaces its row (the database outlives a test: other tests' rows stay).
        assertEquals(listOf("file:///b.png"), dao.getAll().filter { it.resourceId == 7L }.map { it.storagePath })
        // Row 7 is removed so later tests that share the database don't find it.
        dao.deleteByResourceId(7)
        assertTrue(dao.getAll().none { it.resourceId == 7L })
    }
}
