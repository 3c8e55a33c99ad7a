package app.ad.config

import kotlin.jvm.internal.Ref

class RewardConfigFetchFunction(private val rewardConfigResult: Ref.ObjectRef<String>) : kotlin.jvm.functions.Function0<kotlin.Boolean> {
    override fun invoke(): Boolean {
        // Copies the result into the shared ref and returns true once it is non-null.
        rewardConfigResult.element = AdConfigManager.rewardConfig.result
        return rewardConfigResult.element != null
    }

}
