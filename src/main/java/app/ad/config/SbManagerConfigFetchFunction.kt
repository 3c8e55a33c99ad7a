/*
 * Copies the subscription manager config's configValue into a shared Ref and returns true once the
 * copied value is non-null.
 */
package app.ad.config

import kotlin.jvm.internal.Ref

class SbManagerConfigFetchFunction(private val sbManagerConfigResult: Ref.ObjectRef<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        sbManagerConfigResult.element = AdConfigManager.sbManagerConfig.configValue
        return sbManagerConfigResult.element != null
    }
}
