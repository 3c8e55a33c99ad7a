package inspiration.loader

import app.oss.DownloadCallback

/**
 * Only keeps the bytes on success; exceptions and status errors are ignored.
 */
class LoadCallback(private val loader: InspirationLoader) : DownloadCallback {
  override fun onSuccess(data: ByteArray) {
    // Store the raw bytes under the shared loader's lock
    synchronized(
      InspirationLoader.INSTANCE
    ) { loader.pendingData = data }
  }

  override fun onException(e: Exception) {
  }

  override fun onStatusError(code: Int) {
  }
}
