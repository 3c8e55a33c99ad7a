package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's tasks until [done] holds, for at most [rounds] rounds 10 ms apart. */
fun runUntil(rounds: Int = 1000, done: () -> Boolean) {
    repeat(rounds) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep gives background threads time to post to the main looper before the next idle.
        Thread.sleep(10)
    }
}
