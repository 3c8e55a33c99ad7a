package app.ad.config

import kotlin.jvm.internal.Ref

class AiConfigFetchFunction(private val aiConfigResult: Ref.ObjectRef<String>) : kotlin.jvm.functions.Function0<kotlin.Boolean> {
    override fun invoke(): Boolean {
        // Copies the result into the shared ref and returns true once it is non-null.
        aiConfigResult.element = AdConfigManager.aiConfig.result
        return aiConfigResult.element != null
    }
}
