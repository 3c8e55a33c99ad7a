/*
 * Deferred call that passes stored bytes to InspirationLoader.onSuccess when invoked.
 */
package inspiration.loader

class SuccessAction(private val loader: InspirationLoader, private val bytes: ByteArray) :
  () -> Unit {
  override fun invoke() {
    loader.onSuccess(bytes)
  }
}
