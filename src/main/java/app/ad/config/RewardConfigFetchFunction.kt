/*
 * Copies the reward loader's configValue into a shared Ref and returns true once it is non-null.
 */
package app.ad.config

import kotlin.jvm.internal.Ref

class RewardConfigFetchFunction(private val rewardConfigResult: Ref.ObjectRef<String>) : () -> Boolean {
    override fun invoke(): Boolean {
        rewardConfigResult.element = AdConfigManager.rewardConfig.configValue
        return rewardConfigResult.element != null
    }

}
