/*
 * Interprets Android runtime-permission results for one activity and turns them into granted,
 * denied and finished callbacks. onRequestPermissionsResult records each permission in
 * permissionStates as 1, 0 or -1, and it uses a per-permission count in SpCache so that the first
 * denial without a rationale counts as ordinary. If any state is -1, it shows a ConfirmAlertDialog
 * whose PermissionDialogListener either opens the app's settings page or reports at once. Coming
 * back from settings lands in onActivityResult, which rechecks every recorded permission. All
 * results go through callbackHolder, which delivers only while its callback field is set and
 * clears that field after onFinished.
 */
package editor.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tortalia.cartoon.editor.R
import app.ui.common.ConfirmAlertDialog
import app.util.LogUtils
import app.util.SpCache

/**
 * 权限助手类，负责处理 Android 运行时权限请求的结果
 *
 * 主要功能：
 * 1. 处理权限授予和拒绝的回调
 * 2. 处理用户选择"不再询问"的情况
 * 3. 引导用户到系统设置页手动开启权限
 * 4. 记录权限状态
 *
 * @property activity 关联的 Activity
 * @property baseCallback 权限结果回调
 * @property requestCode 权限请求码，默认 1000
 * @property settingsRequestCode 系统设置页请求码，默认 1001
 */
class PermissionHelper constructor(
    val activity: AppCompatActivity,
    val baseCallback: PermissionCallback,
    val requestCode: Int = 1000,
    val settingsRequestCode: Int = 1001
) : LifeCycleRegistry {

    /**
     * 权限状态缓存
     *
     * 权限状态说明：
     * - 1: 同意权限（已授予）
     * - 0: 普通拒绝（用户拒绝但未选择"不再询问"）
     * - -1: 永久拒绝（用户选择了"不再询问"）
     */
    val permissionStates: MutableMap<String, Int> = mutableMapOf()

    /**
     * 权限回调转发器
     */
    val callbackHolder = ForwardingCallback()

    /**
     * 接收 Activity 结果
     * 主要用于处理从系统设置页返回的授权结果
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的 Intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode and data are never read; only the request code matters here, because the real
        // outcome is read back from the system with checkSelfPermission.
        if (requestCode == settingsRequestCode) {
            // 从系统设置页返回，重新检查权限状态
            LogUtils.logger.logChunked(
                tag = "permission_delegate",
                message = "从系统设置页返回，判断用户是否给了全部权限"
            )
            // 重新检查所有权限的授权状态
            permissionStates.keys.forEach { permissionName ->
                // 系统权限同意的处理
                if (ContextCompat.checkSelfPermission(
                        activity,
                        permissionName
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    LogUtils.logger.logChunked(
                        tag = "permission_delegate",
                        message = "权限（$permissionName）：同意权限"
                    )
                    // This rechecks every key, not only the keys from the last request, so any
                    // permission recorded earlier is evaluated again, and a permission that is
                    // still denied becomes 0 here even if it was -1.
                    permissionStates[permissionName] = 1
                } else {
                    LogUtils.logger.logChunked(
                        tag = "permission_delegate",
                        message = "权限（$permissionName）：权限不同意"
                    )
                    permissionStates[permissionName] = 0
                }
            }
            // 判断是否全部同意或者部分同意
            if (permissionStates.all { it.value == 1 }) {
                // all on an empty map is true, so when nothing is recorded this path runs with an
                // empty array, which ForwardingCallback drops before onFinished.
                LogUtils.logger.logChunked(
                    tag = "permission_delegate",
                    message = "全部权限同意"
                )
                // 全部权限同意的处理
                callbackHolder.onGranted(permissionStates.keys.toTypedArray())
                // 完成授权过程
                callbackHolder.onFinished()
                return
            } else {
                // 统计部分权限的统计结果
                var grantedPermissions: MutableMap<String, Int> = mutableMapOf()
                // After the recheck every state is 1 or 0, so these two loops split the map into
                // granted and denied; for example, {CAMERA:1, WRITE_EXTERNAL_STORAGE:0} reports
                // onGranted([CAMERA]) and then onDenied([WRITE_EXTERNAL_STORAGE]).
                permissionStates.forEach { (key, value) ->
                    if (value == 1) {
                        grantedPermissions[key] = value
                    }
                }
                var permissions: MutableMap<String, Int> = mutableMapOf()
                permissionStates.forEach { (key, value) ->
                    if (value != 1) {
                        permissions[key] = value
                    }
                }
                // 部分权限不同意的处理
                LogUtils.logger.logChunked(
                    tag = "permission_delegate",
                    message = "部分权限不同意：${permissions.keys.joinToString(",")}"
                )
                // 回调部分权限的统计结果
                callbackHolder.onGranted(grantedPermissions.keys.toTypedArray())
                callbackHolder.onDenied(permissions.keys.toTypedArray())
                // 完成授权过程
                callbackHolder.onFinished()
            }
        }
    }

    /**
     * 接收权限请求结果
     * 处理系统权限对话框的用户选择
     *
     * @param requestCode 请求码
     * @param permissions 请求的权限
     * @param grantResults 权限授予结果
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for any other request code return without touching permissionStates or any
        // callback.
        if (requestCode == this.requestCode) {
            // 统计权限是否同意
            val grantedList = mutableListOf<String>()
            // This first pass only builds grantedList for the log line; the states are set by the
            // second loop.
            for (index in permissions.indices) {
                // grantResults is read at the same index as permissions, so the two arrays must
                // line up one to one.
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantedList.add(permissions[index])
                }
            }
            LogUtils.logger.logChunked(
                tag = "permission_delegate",
                message = "同意权限：" + grantedList.joinToString()
            )
            // 遍历处理请求到的每一个权限
            for (index in permissions.indices) {
                // 系统权限同意的处理
                val permission = permissions[index]
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.logger.logChunked(
                        tag = "permission_delegate",
                        message = "权限（$permission）：同意权限"
                    )
                    permissionStates[permission] = 1
                    // Skips the denial classification below, which applies only to refused
                    // permissions.
                    continue
                }
                // 没有同意的权限，就要判断不同意的权限是是那种拒绝了
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    // 普通拒绝的权限，下次再请求的时候还可以继续请求
                    LogUtils.logger.logChunked(
                        tag = "permission_delegate",
                        message = "权限（$permission）：普通拒绝"
                    )
                    permissionStates[permission] = 0
                } else {
                    // 永久拒绝的权限，下次不会弹出权限申请了，需要用户自己去开启权限
                    // 记录被永久拒绝的次数
                    val deniedCount = SpCache.getInstance().getInt2(PERM_KEY_PREFIX + permission, 0)
                    // The decision below uses the value read before this write. Nothing in this
                    // class resets the count, so a permission gets the ordinary treatment only on
                    // its first denial without a rationale.
                    SpCache.getInstance().putInt2(PERM_KEY_PREFIX + permission, deniedCount + 1)
                    // Worked sequence: stored 0 becomes 1 and the state is 0; stored 1 or more
                    // gives -1.
                    if (deniedCount == 0) {
                        // 第一次记录，视为普通拒绝
                        LogUtils.logger.logChunked(
                            tag = "permission_delegate",
                            message = "权限（$permission）：永久拒绝权限，且是第一次，当成普通拒绝"
                        )
                        permissionStates[permission] = 0
                    } else {
                        // 其余情况视为永久拒绝
                        LogUtils.logger.logChunked(
                            tag = "permission_delegate",
                            message = "权限（$permission）：永久拒绝权限，但不是第一次"
                        )
                        // -1 is the only state that leads to the settings dialog further down.
                        permissionStates[permission] = -1
                    }
                }
            }
        } else {
            // 如果不是我们需要的权限回调，就不再管了
            return
        }
        // 判断是否全部同意或者部分同意
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // An empty grantResults does not count as all granted and goes on to the partial
            // result below.
            LogUtils.logger.logChunked(
                tag = "permission_delegate",
                message = "全部权限同意"
            )
            // 全部权限同意的处理
            callbackHolder.onGranted(permissionStates.keys.toTypedArray())
            // 完成授权过程
            callbackHolder.onFinished()
            return
        }
        // 没有一个权限是因为“禁止访问”被禁止，说明有权限拒绝了，但是弹窗提示的时候都没有选择“禁止访问”直接返回结果
        val grantedPermissions = permissionStates.filter { it.value == -1 }
        // The filter above keeps only -1 entries, so this check passes only when that filtered map
        // is empty, that is, when no recorded permission is -1. States left in permissionStates
        // from earlier requests count here too.
        if (grantedPermissions.all { it.value != -1 }) {
            LogUtils.logger.logChunked(
                tag = "permission_delegate",
                message = "拒绝部分权限，都没有选择“禁止访问”，直接返回结果"
            )

            // 统计部分权限的统计结果
            var grantedPermissions = permissionStates.filter { it.value == 1 }.keys
            // Denied here takes only state 0, which in this branch is every entry that is not
            // granted. Example: CAMERA granted and READ_EXTERNAL_STORAGE refused with rationale
            // true give onGranted([CAMERA]), then onDenied([READ_EXTERNAL_STORAGE]), then
            // onFinished().
            var permissions = permissionStates.filter { it.value == 0 }.keys
            // 部分权限不同意的处理
            LogUtils.logger.logChunked(
                tag = "permission_delegate",
                message = "部分权限不同意：${permissions.joinToString()}"
            )
            // 回调部分权限的统计结果
            callbackHolder.onGranted(grantedPermissions.toTypedArray())
            callbackHolder.onDenied(permissions.toTypedArray())
            // 完成授权过程
            callbackHolder.onFinished()
            return
        }

        // Reached only when at least one state is -1. No callback fires here;
        // PermissionDialogListener or onActivityResult finishes the request later.
        LogUtils.logger.logChunked(
            tag = "permission_delegate",
            message = "拒绝的权限，用户有选择“禁止访问”，需要弹自定义弹窗确认"
        )
        // 拒绝的权限，用户有选择“禁止访问”，需要弹自定义弹窗确认
        val appName =
            activity.getString(R.string.app_name)
        // 如果有权限被永久拒绝，弹窗提示用户去设置页打开权限
        // 收集被永久拒绝的权限（去重）
        val setList = mutableSetOf<String>()
        // 拒绝的权限数据格式化
        permissionStates.filter { it.value == -1 }.forEach {
            // Read and write storage both map to WRITE_EXTERNAL_STORAGE, and the set drops
            // duplicates, so the dialog names storage once. A -1 state for any other permission
            // adds nothing.
            when (it.key) {
                // 相机的权限处理
                Manifest.permission.CAMERA -> {
                    setList.add(Manifest.permission.CAMERA)
                }
                // 读相册和写相册的权限统一处理成读写相册的权限
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    setList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                else -> {
                }
            }
        }
        // setList can hold only CAMERA or WRITE_EXTERNAL_STORAGE, so the two named branches cover
        // every entry it can contain.
        val permissionNameTransform: ((String) -> String) = {
            when (it) {
                // 相机的权限处理
                Manifest.permission.CAMERA -> {
                    activity.getString(R.string.permission_camera)
                }
                // 读写相册的权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    activity.getString(R.string.permission_storage)
                }
                else -> ""
            }
        }
        // If every -1 permission is neither camera nor storage, setList is empty and the message
        // gets an empty permission list. Example: {CAMERA:-1, READ_EXTERNAL_STORAGE:-1} gives the
        // camera name, then ", ", then the storage name.
        val permissionsStr = setList.joinToString(separator = ", ", transform = permissionNameTransform)
        // 提示用户去设置页打开权限，部分权限的提示
        val message = activity.getString(
            R.string.permission_request_message_part,
            appName,
            permissionsStr
        );
        val title = activity.getString(R.string.base_dialog_title)
        var buttonTitle = activity.getString(R.string.base_dialog_ok)
        // PermissionDialogListener(this) receives the button click and reads permissionStates and
        // callbackHolder from this helper.
        val dialog = ConfirmAlertDialog(
            activity,
            null,
            message,
            title,
            buttonTitle,
            PermissionDialogListener(this),
            true
        )
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Activity 创建回调
     */
    override fun onCreate() {}

    /**
     * Activity 启动回调
     */
    override fun onStart() {}

    /**
     * Activity 恢复回调
     */
    override fun onResume() {}

    /**
     * Activity 暂停回调
     */
    override fun onPause() {}

    /**
     * Activity 停止回调
     */
    override fun onStop() {}

    /**
     * Activity 结束回调
     */
    override fun onFinish() {}

    /**
     * Activity 销毁回调
     */
    override fun onDestroy() {}

    /**
     * 权限回调接口
     */
    interface PermissionCallback {
        /**
         * 完成权限请求回调
         */
        fun onFinished()

        /**
         * 授予权限回调
         *
         * @param permissions 已授予的权限列表
         */
        fun onGranted(permissions: Array<out String>)

        /**
         * 拒绝权限回调
         *
         * @param permissions 已拒绝的权限列表
         */
        fun onDenied(permissions: Array<out String>)
    }

    /**
     * 权限回调转发器
     * 转发给当前设置的回调，完成后清空回调
     */
    class ForwardingCallback : PermissionCallback {
        /**
         * 回调实例，可以动态设置
         */
        var callback: PermissionCallback? = null

        /**
         * The target is cleared after it is called, so onGranted and onDenied must come before
         * onFinished. Later events reach nothing until callback is set again.
         */
        override fun onFinished() {
            callback?.onFinished()
            callback = null
        }

        override fun onGranted(permissions: Array<out String>) {
            // Empty arrays are dropped, so the target never sees an empty granted list. When
            // callback is null, the call does nothing.
            if (permissions.isNotEmpty()) {
                callback?.onGranted(permissions)
                LogUtils.logger.logChunked(
                    tag = "permission_delegate",
                    message = "同意的权限不为0，回调"
                )
            } else {
                LogUtils.logger.logChunked(
                    tag = "permission_delegate",
                    message = "同意的权限为0，不回调"
                )
            }
        }

        /**
         * Follows the same rule as onGranted: only a non-empty denied array is passed on.
         */
        override fun onDenied(permissions: Array<out String>) {
            if (permissions.isNotEmpty()) {
                callback?.onDenied(permissions)
                LogUtils.logger.logChunked(
                    tag = "permission_delegate",
                    message = "不同意的权限不为0，回调"
                )
            } else {
                LogUtils.logger.logChunked(
                    tag = "permission_delegate",
                    message = "不同意的权限为0，不回调"
                )
            }
        }
    }

    /**
     * The prefix separates the per-permission denial counts kept in SpCache. Changing it makes
     * lookups miss counts written under the old prefix, so each permission's count starts again
     * from 0.
     */
    companion object {
        /**
         * 永久拒绝次数的存储 key 前缀
         */
        private const val PERM_KEY_PREFIX = "p_r_f_"
    }
}
