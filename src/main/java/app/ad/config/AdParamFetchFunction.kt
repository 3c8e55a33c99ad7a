/*
 * Copies the ad param config's configValue into a shared Ref and returns true once it is non-null.
 */
package app.ad.config

import kotlin.jvm.internal.Ref

class AdParamFetchFunction(private val adParamResult: Ref.ObjectRef<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        adParamResult.element = AdConfigManager.adParamConfig.configValue
        return adParamResult.element != null
    }

}
