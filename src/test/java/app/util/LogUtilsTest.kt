package app.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogUtilsTest {

    @After
    fun enableAgain() {
        // enabled is global, so it is set back to keep logging on for other tests.
        LogUtils.enabled = true
    }

    @Test
    fun longMessageReachesTheSinkInPiecesThatJoinBack() {
        val message = "a".repeat(7000)
        val pieces = mutableListOf<String>()
        // The 7000 characters are split into pieces of at most 3072: 3072 + 3072 + 856.
        LogUtils.logChunked("t", message, thread = true, stack = false, stackDepth = 5) { _, m -> pieces.add(m) }

        // Only the first piece carries the thread prefix.
        val prefix = "Thread-${Thread.currentThread().name}，"
        assertTrue(pieces[0].startsWith(prefix))
        val texts = listOf(pieces[0].removePrefix(prefix)) + pieces.drop(1)
        assertEquals(listOf(3072, 3072, 856), texts.map { it.length })
        assertEquals(message, texts.joinToString(""))
    }

    @Test
    fun nothingReachesTheSinkWhileDisabled() {
        LogUtils.enabled = false
        var calls = 0
        LogUtils.logChunked("t", "msg", thread = false, stack = true, stackDepth = 5) { _, _ -> calls++ }
        assertEquals(0, calls)
    }
}
