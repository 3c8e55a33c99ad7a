/*
 * Writes log messages through android.util.Log behind one global switch, cutting long text into
 * pieces of at most 3072 characters. The short-named helpers and the String colour extensions all
 * forward to logChunked and choose the Log level as the sink. The debug-style names use Log.d.
 * logPlain and logThread pass a sink that discards its input, so through them only the enabled
 * check and the splitting run. Setting enabled to false silences every path.
 */
package app.util

import android.util.Log

/**
 *
 * @description 日志工具类
 *
 */
class LogUtils {

    companion object {

        /**
         * 日志总开关
         * */
        @JvmField
        var enabled = true

        /**
         * These aliases all read the same enabled flag, so they always agree.
         */
        val isDebug get() = enabled
        val sIsDebug get() = enabled
        val isEnable get() = enabled
        val isEnabled @JvmName("isEnabledValue") get() = enabled
        fun isEnabled() = enabled

        /**
         * Returns the companion itself, so logger.d(...) behaves like LogUtils.d(...).
         */
        val logger get() = this

        @JvmStatic fun log(tag: String, msg: String) = logChunked(tag, msg)
        @JvmStatic fun d(tag: String, msg: String) = logChunked(tag, msg)
        @JvmStatic fun logd(tag: String, msg: String) = logChunked(tag, msg)
        @JvmStatic fun debug(tag: String, msg: String) = logChunked(tag, msg)
        @JvmStatic fun apLog(tag: String, msg: String) = logChunked(tag, msg)
        @JvmStatic fun i(tag: String, msg: String) = logChunked(tag, msg, sink = Log::i)
        @JvmStatic fun warn(tag: String, msg: String) = logChunked(tag, msg, sink = Log::w)
        @JvmStatic fun e(tag: String, msg: String) = logChunked(tag, msg, sink = Log::e)
        @JvmStatic fun error(tag: String, msg: String) = logChunked(tag, msg, sink = Log::e)
        @JvmStatic fun logError(tag: String, msg: String) = logChunked(tag, msg, sink = Log::e)

        /**
         * 最基本的日志打印布局
         *
         * @param tag 用来标识打印方来源
         * @param msg[String]
         * @param stack 显示[msg]所在地方的代码信息
         * @param stackDepth [stack]显示多少层代码信息
         * @param thread 是否带上线程名
         *
         * */
        fun logPlain(tag: String, msg: String, stack: Boolean = false, stackDepth: Int = 5, thread: Boolean = false) = logChunked(tag, msg, thread, stack, stackDepth) { t: String, m: String ->
            // 空输出
        }

        /**
         * 日志打印布局
         *
         * @param tag 用来标识打印方来源
         * @param msg[String]
         * @param stack 显示[msg]所在地方的代码信息
         * @param stackDepth [stack]显示多少层代码信息
         * @param thread 是否带上线程名
         *
         * */
        fun logThread(tag: String, msg: String, stack: Boolean = false, stackDepth: Int = 5, thread: Boolean = false) = logChunked(tag, msg, thread, stack, stackDepth) { t: String, m: String ->
            // 空输出
        }

        /**
         * JvmOverloads gives Java callers overloads for the trailing defaults; the sink receives
         * the tag and each piece, and defaults to Log.d.
         */
        @JvmStatic
        @JvmOverloads
        fun logChunked(tag: String, message: String, thread: Boolean = false, stack: Boolean = false, stackDepth: Int = 5, sink: (String, String) -> Unit = Log::d) {
            if (enabled) {// 每一个日志片段的长度
                val rate = 3072
                if (message.length <= rate) {
                    sink.invoke(tag, if (thread) "Thread-${Thread.currentThread().name}，$message" else message)
                } else {
                    // A 7000-character message becomes pieces of 3072, 3072 and 856, which are
                    // sent through the sink in that order.
                    val l = arrayListOf<String>()
                    var tmp = message
                    while (tmp.length > rate) {
                        val s = tmp.substring(0, rate)
                        tmp = tmp.substring(rate)
                        l.add(s)
                    }
                    l.add(tmp)
                    for (i in l.indices) {
                        // The thread-name prefix goes only on the first piece; the later pieces
                        // are sent bare.
                        sink.invoke(tag, if (thread && i == 0) "Thread-${Thread.currentThread().name}，${l[i]}" else l[i])
                    }
                }
                // Stack lines go through the same sink, so with the discarding sinks of logPlain
                // and logThread nothing is printed.
                if (stack) {
                    // The first two frames are dropped. Frames are then skipped until the first
                    // class whose name lacks "LogUtils", so the listing starts at the caller. From
                    // there, up to stackDepth frames are sent as class and method names.
                    Thread.currentThread().stackTrace.drop(2).run {
                        var find = false
                        arrayListOf<StackTraceElement>().apply {
                            this@run.forEach {
                                if (find) {
                                    add(it)
                                } else {// 过滤只剩业务相关的代码
                                    if (!it.className.contains("LogUtils")) {
                                        add(it)
                                        find = true
                                    }
                                }
                            }
                        }.run {
                            take(stackDepth)// 只打印指定层数堆栈
                        }
                    }.forEach { element ->
                        sink.invoke(tag, "${element.className}：${element.methodName}")
                    }
                }
            }
        }

    }

}

/** Logs this text at error level (shown red). */
fun String.redLog() = LogUtils.logChunked("LogUtils", this, sink = Log::e)

/** Logs this text at info level (shown green). */
fun String.greenLog() = LogUtils.logChunked("LogUtils", this, sink = Log::i)

/** Logs this text at debug level (shown blue). */
fun String.blueLog() = LogUtils.logChunked("LogUtils", this, sink = Log::d)
