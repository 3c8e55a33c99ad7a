/*
 * Handles the button press on the dialog that PermissionHelper shows when some permission is in
 * state -1. The positive button opens this app's system details page under
 * owner.settingsRequestCode, so PermissionHelper.onActivityResult decides the outcome later. Any
 * other button ends the request at once by reporting owner.permissionStates through
 * owner.callbackHolder.
 */
package editor.base

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.common.AppContext
import app.util.LogUtils

/**
 * 权限弹窗监听器
 *
 * 处理用户在权限拒绝弹窗中的选择：
 * - 点击"确定"：跳转到系统应用详情页，让用户手动开启权限
 * - 其他按钮：直接返回授权结果，应用可以选择使用部分权限
 *
 * @property owner 所属的 PermissionHelper 实例
 */
class PermissionDialogListener(val owner: PermissionHelper) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 跳转到系统应用详情页
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts(
                "package",
                AppContext.getContext().packageName,
                null
            )
            intent.data = uri
            try {
                // 启动系统设置页，返回时会触发 onActivityResult
                owner.activity.startActivityForResult(intent, owner.settingsRequestCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // 用户未去设置页，直接返回部分权限授权结果
            LogUtils.logger.logChunked(
                tag = "permission_delegate",
                message = "拒绝部分权限，都有选择“禁止访问”，但直接关闭询问弹窗，直接返回结果"
            )
            // 统计部分权限的统计结果
            var grantedPermissions = owner.permissionStates.filter { it.value == 1 }.keys
            // Denied here is every state other than 1, so 0 and -1 entries are both reported; for
            // example, {CAMERA:1, WRITE_EXTERNAL_STORAGE:-1} yields onGranted([CAMERA]) and then
            // onDenied([WRITE_EXTERNAL_STORAGE]).
            var permissions = owner.permissionStates.filter { it.value != 1 }.keys
            // 部分权限不同意的处理
            LogUtils.logger.logChunked(
                tag = "permission_delegate",
                message = "部分权限不同意：${permissions.joinToString(",")}"
            )
            // 回调部分权限的统计结果
            owner.callbackHolder.onGranted(grantedPermissions.toTypedArray())
            owner.callbackHolder.onDenied(permissions.toTypedArray())
            // 完成授权过程
            owner.callbackHolder.onFinished()
        }
        // Runs on both paths, so the dialog closes whether the settings page opened or the result
        // was reported directly.
        dialog.dismiss()
    }
}
