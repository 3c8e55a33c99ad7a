/*
 * Adapts a Kotlin function to a Play tasks OnSuccessListener, passing the result straight through.
 */
package app.review

import com.google.android.play.core.tasks.OnSuccessListener

class SuccessCallbackAdapter(private val function: Function1<Any?, Unit>) :
  OnSuccessListener<Any?> {

  override fun onSuccess(p0: Any?) {
    function.invoke(p0)
  }
}
