package app.ad.config

import kotlin.jvm.internal.Ref

class AdParamFetchFunction(private val adParamResult: Ref.ObjectRef<String>) : kotlin.jvm.functions.Function0<kotlin.Boolean> {
    override fun invoke(): Boolean {
        // Copies the result into the shared ref and returns true once it is non-null.
        adParamResult.element = AdConfigManager.adParamConfig.result
        return adParamResult.element != null
    }

}
