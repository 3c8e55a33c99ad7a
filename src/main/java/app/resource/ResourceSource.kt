/*
 * A download target that puts each resource in its own folder and uses the given path as the file
 * name.
 */
package app.resource

import android.content.Context
import android.net.Uri
import app.common.AppContext
import app.download.DownloadTarget
import java.io.File

class ResourceSource(private val resourceId: Int, private val path: String) : DownloadTarget {
    /**
     * For example, id 7 with path "a.png" gives ("resources/7", "a.png").
     */
    override fun getFolderAndName() = "resources/$resourceId" to path

    override val context: Context
        get() = AppContext.getAppContext()

    override fun getUriFor(contentType: String): Uri? = null
    override fun getOutputFile(): File? = null
    override fun getFileName(): String? = null
}
