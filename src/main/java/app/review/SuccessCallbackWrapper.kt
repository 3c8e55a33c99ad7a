/*
 * Does the same adaptation for Void tasks; ReviewFlowLauncher uses it to hand flow success to
 * FlowSuccessLogger.
 */
package app.review

import com.google.android.play.core.tasks.OnSuccessListener

class SuccessCallbackWrapper(private val function: Function1<Void?, Unit>) :
    OnSuccessListener<Void?> {

    override fun onSuccess(p0: Void?) {
      function.invoke(p0)
    }
}
