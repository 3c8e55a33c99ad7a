package app.download

import android.content.Context
import android.os.Environment
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadFilesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun folderAndNameGoUnderTheDownloadsFolder() {
        // The folder and name this target returns are joined under the app's Downloads folder,
        // giving themes/a.zip.
        val target = object : DownloadTarget {
            override val context = this@DownloadFilesTest.context
            override fun getFolderAndName() = "themes" to "a.zip"
        }
        val sink = DownloadFiles.openOutput(target, "application/zip")
        // Writing one byte and closing the stream lets the length check confirm that the stream
        // writes to that file.
        sink.stream!!.use { it.write(1) }
        val expected = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "themes/a.zip")
        assertEquals(expected.path, sink.file!!.path)
        assertEquals(1L, expected.length())
    }
}
