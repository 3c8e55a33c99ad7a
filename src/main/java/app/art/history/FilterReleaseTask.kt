/*
 * Runnable that destroys one GPU filter when run.
 */
package app.art.history

import app.art.gpu.GpuFilter

// 在GL线程上释放滤镜的任务
class FilterReleaseTask(val filter: GpuFilter) : Runnable {
    override fun run() {
        filter.destroy()
    }
}
