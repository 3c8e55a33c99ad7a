/*
 * Runnable that changes the dialog's message to the long-wait string when run.
 */
package app.swap.ui

import com.tortalia.cartoon.editor.R

class LoadingTextRunnable(val owner: SwapLoadingDialog) : Runnable {
    override fun run() {
        owner.binding.messageText.setText(R.string.long_weight_time)
    }
}
