package app.art.history

import jp.co.cyberagent.android.gpuimage.context.ArtMixture

/**
 * Carries one alpha value to pass to mixture.applyFloatValue when run.
 */
class MixtureAlphaTask(
    val mixture: ArtMixture<*>,
    val alpha: Float
) : Runnable {
    override fun run() {
        mixture.applyFloatValue(alpha)
    }
}
