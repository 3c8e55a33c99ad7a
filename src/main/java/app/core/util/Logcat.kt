package app.core.util

import app.util.LogUtils

/** Logs the message built by [msg] when logging is on; the message is not built otherwise. */
inline fun logcat(tag: String, msg: () -> String) {
    // Being inline, the lambda is not allocated, and msg runs only when logging is on.
    if (LogUtils.enabled) {
        LogUtils.logPlain(tag, msg())
    }
}
