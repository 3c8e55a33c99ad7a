/*
 * Copies the first_hg_sub configValue into a shared Ref and returns true once it is non-null.
 */
package app.ad.config

import kotlin.jvm.internal.Ref

class FirstHgConfigFetchFunction(private val firstHgResult: Ref.ObjectRef<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        firstHgResult.element = AdConfigManager.firstHgConfig.configValue
        return firstHgResult.element != null
    }
}
