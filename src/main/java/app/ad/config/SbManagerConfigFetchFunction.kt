package app.ad.config

import kotlin.jvm.internal.Ref

class SbManagerConfigFetchFunction(private val sbManagerConfigResult: Ref.ObjectRef<String>) : kotlin.jvm.functions.Function0<kotlin.Boolean> {
    override fun invoke(): Boolean {
        // Copies the result into the shared ref and returns true once it is non-null.
        sbManagerConfigResult.element = AdConfigManager.sbManagerConfig.result
        return sbManagerConfigResult.element != null
    }
}
