/*
 * Stores one pending Activity action in a shared field, then starts ProxyMediatorActivity; a
 * second call before that action runs replaces the first.
 */
package ad.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.base.adlib.ui.ProxyMediatorActivity

object AdActivityLauncher {
    // 存储待执行的Activity操作
    internal var pendingActivityAction: ((Activity) -> Unit)? = null

    /**
     * 启动代理Activity并设置后续操作
     * @param context 上下文
     * @param onStartActivity 当代理Activity启动后要执行的操作
     */
    @JvmStatic
    fun startProxyActivity(
        context: Context,
        onStartActivity: (Activity) -> Unit
    ) {
        // The action is stored before startActivity, so it is already in place when the new
        // Activity is created.
        pendingActivityAction = onStartActivity

        val intent = Intent(context, ProxyMediatorActivity::class.java)
        // Starting an Activity from a non-Activity Context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
