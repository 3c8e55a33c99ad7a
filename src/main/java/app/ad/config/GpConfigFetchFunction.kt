/*
 * Copies the review config's configValue into a shared Ref and returns true once it is non-null.
 */
package app.ad.config

import kotlin.jvm.internal.Ref

class GpConfigFetchFunction(private val gpConfigResult: Ref.ObjectRef<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        gpConfigResult.element = AdConfigManager.gpConfig.configValue
        return gpConfigResult.element != null
    }

}
