/*
 * Copies the FeatureChecks configValue into a shared Ref and returns true once it is non-null.
 */
package app.ad.config

import kotlin.jvm.internal.Ref

class AiConfigFetchFunction(private val aiConfigResult: Ref.ObjectRef<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        aiConfigResult.element = AdConfigManager.aiConfig.configValue
        return aiConfigResult.element != null
    }
}
