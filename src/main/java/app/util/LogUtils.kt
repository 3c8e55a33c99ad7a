package app.util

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
        var enabled = true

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
         * Does nothing when enabled is false. Messages longer than 3072 characters reach the sink
         * in several pieces of at most 3072 characters each.
         */
        fun logChunked(tag: String, msg: String, thread: Boolean, stack: Boolean, stackDepth: Int, sink: (String, String) -> Unit) {
            if (enabled) {// 每一个日志片段的长度
                val rate = 3072
                if (msg.length <= rate) {
                    sink.invoke(tag, if (thread) "Thread-${Thread.currentThread().name}，$msg" else msg)
                } else {
                    val l = arrayListOf<String>()
                    var tmp = msg
                    // The text left after the last full piece is sent as the final chunk, even
                    // when it is empty.
                    while (tmp.length > rate) {
                        val s = tmp.substring(0, rate)
                        tmp = tmp.replace(s, "")
                        l.add(s)
                    }
                    l.add(tmp)
                    for (i in l.indices) {
                        // The thread name is added only to the first chunk so the pieces join back
                        // into the original text.
                        sink.invoke(tag, if (thread && i == 0) "Thread-${Thread.currentThread().name}，${l[i]}" else l[i])
                    }
                }
                if (stack) {
                    // The first two frames are dropped before filtering.
                    Thread.currentThread().stackTrace.drop(2).run {
                        var find = false
                        arrayListOf<StackTraceElement>().apply {
                            this@run.forEach {
                                if (find) {
                                    add(it)
                                } else {// 过滤只剩业务相关的代码
                                    // Leading frames from LogUtils are skipped so the trace starts
                                    // at the caller. After the first other frame, every later
                                    // frame is kept.
                                    if (!it.className.contains("LogUtils")) {
                                        add(it)
                                        find = true
                                    }
                                }
                            }
                        }.run {
                            // At most stackDepth frames are printed. The default is 5.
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
