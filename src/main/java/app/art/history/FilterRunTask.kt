/*
 * Runnable that, when run, destroys the given two-input filter.
 */
package app.art.history

import jp.co.cyberagent.android.gpuimage.filter.GPUXImageTwoInputFilter

class FilterRunTask(
    val filter: GPUXImageTwoInputFilter
) : Runnable {
    override fun run() {
        filter.destroy()
    }
}
