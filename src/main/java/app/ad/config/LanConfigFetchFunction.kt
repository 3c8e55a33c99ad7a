package app.ad.config

import kotlin.jvm.internal.Ref

class LanConfigFetchFunction(private val lanConfigResult: Ref.ObjectRef<String>) : kotlin.jvm.functions.Function0<kotlin.Boolean> {
    override fun invoke(): Boolean {
        // Copies the result into the shared ref and returns true once it is non-null.
        lanConfigResult.element = AdConfigManager.lanConfig.result
        return lanConfigResult.element != null
    }
}
