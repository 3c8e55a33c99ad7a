package app.galbebex.bottombar

import android.widget.Toast
import com.tortalia.cartoon.editor.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

    // Waits 3 s; if the reward ad is still pending, hints the user on the main thread.
    internal suspend fun EditFlags.requestReward(
                needHintToast    : Ref.BooleanRef
    ) {
        // The flag is read only after the delay, so clearing it within those 3 s suppresses the
        // hint.
        delay(3000)
        if (needHintToast.element){
            withContext(Dispatchers.Main){
                // The fragment may detach during the delay, and requireContext() would then throw.
                if (!isAdded) return@withContext
                Toast.makeText(
                        requireContext(),
                        //请稍后重试
                        getString(R.string.please_try_again_later),
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
