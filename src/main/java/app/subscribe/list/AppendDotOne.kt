/*
 * Function object that appends one period to the given builder per call.
 */
package app.subscribe.list

import android.text.SpannableStringBuilder

class AppendDotOne(private val sbb: SpannableStringBuilder) : () -> Unit {
    override fun invoke() {
        sbb.append(".")
    }
}
