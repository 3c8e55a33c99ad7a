/*
 * Copies the ad config loader's configValue into a shared Ref and returns true once it is
 * non-null.
 */
package app.ad.config

import kotlin.jvm.internal.Ref

class AdConfigFetchFunction(private val adConfigResult: Ref.ObjectRef<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        adConfigResult.element = AdConfigManager.adConfig.configValue
        return adConfigResult.element != null
    }

}
