/*
 * Function object that resumes the given Unit continuation when invoked.
 */
package app.edit.theme

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeUnitTask(private val continuation: Continuation<Unit>) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
