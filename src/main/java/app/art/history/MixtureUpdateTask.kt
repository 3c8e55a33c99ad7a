package app.art.history

import jp.co.cyberagent.android.gpuimage.context.ArtMixture

/**
 * 用于在 GL 线程上异步执行滤镜属性更新的操作。
 */
class MixtureUpdateTask(
    val mixture: ArtMixture<*>
) : Runnable {
    /**
     * Only makes sure the mixture's filter is initialised; the mixture object itself is kept.
     */
    override fun run() {
        mixture.filter.init()
    }
}
