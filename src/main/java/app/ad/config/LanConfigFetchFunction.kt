/*
 * Copies the language config's configValue into a shared Ref and returns true once it is non-null.
 */
package app.ad.config

import kotlin.jvm.internal.Ref

class LanConfigFetchFunction(private val lanConfigResult: Ref.ObjectRef<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        lanConfigResult.element = AdConfigManager.lanConfig.configValue
        return lanConfigResult.element != null
    }
}
