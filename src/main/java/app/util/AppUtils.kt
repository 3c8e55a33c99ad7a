/*
 * Records a small serialized map in the app's files directory on first run and reads it back
 * later. saveInstallInfo writes the map only when the file is absent. Until it has run,
 * installInfo gives an empty map and getInstallTime gives the current time. The map holds the save
 * time and the version from Params.
 */
package app.util

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.Params
import app.common.AppContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Date

object AppUtils {

    private val alarmAction = arrayListOf<Pair<String, (BroadcastReceiver, Context, Intent) -> Unit>>()

    private const val iifnName = "iifn.info"

    val installInfo: Map<String, String>
        get() {
            val file = File(AppContext.application.filesDir, iifnName)
            // Reading needs a non-empty regular file that is also writable; otherwise an empty map
            // is returned and a log line names the missing file.
            if (file.exists() && file.isFile && file.length() != 0L && file.canWrite()) {
                return ObjectInputStream(FileInputStream(file)).run {
                    val map = readObject() as MutableMap<String, String>
                    close()
                    map
                }
            } else {
                LogUtils.logThread("AppUtils", "没有查到安装时相关信息（没有找到${file.absolutePath}文件）")
                return mapOf()
            }
        }

    fun readInstallInfo(): Map<String, String> = installInfo

    /** The Google advertising id once the ads SDK has given it; null before. */
    @JvmField
    var CURRENT_GOOGLE_AD_ID: String? = null

    fun getInstallTime(): Long {
        // k_it holds epoch milliseconds as a string, so with no stored value each call returns a
        // new current time.
        return installInfo["k_it"]?.toLong() ?: System.currentTimeMillis()
    }

    @SuppressLint("SimpleDateFormat")
    fun saveInstallInfo() {
        val file = File(AppContext.application.filesDir, iifnName)
        if (!file.exists()) {
            val oos = ObjectOutputStream(FileOutputStream(file))
            // 安装时间
            val ist = System.currentTimeMillis()
            LogUtils.logPlain("AppUtils", "保存安装时间：${DateFormats.format(Date(ist))}，保存路径：${file.absolutePath}")
            val m = mutableMapOf<String, String>()
            // 安装时间
            m["k_it"] = ist.toString()
            // params中的version
            m["k_fv"] = Params.params.version.toString()
            oos.writeObject(m)
            oos.close()
        } else {
            LogUtils.logPlain("AppUtils", "不是首次安装，不记录安装时间之类数据")
        }
    }

}
