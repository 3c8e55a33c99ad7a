package app.ad.config

import kotlin.jvm.internal.Ref

class GpConfigFetchFunction(private val gpConfigResult: Ref.ObjectRef<String>) : kotlin.jvm.functions.Function0<kotlin.Boolean> {
    override fun invoke(): Boolean {
        // Copies the result into the shared ref and returns true once it is non-null.
        gpConfigResult.element = AdConfigManager.gpConfig.result
        return gpConfigResult.element != null
    }

}
