/*
 * A base activity that forwards each lifecycle callback to lifecycleDispatcher after calling
 * super, pins the font scale at 0.9, and locks portrait orientation unless the window is
 * translucent or floating. onCreate creates a PermissionHelper and registers it in the
 * dispatcher's callbacks. requestPermissionsCompat then arms that helper, and results come back
 * through onRequestPermissionsResult to the dispatcher. Subclasses override onGranted, onDenied
 * and onFinished, which are empty by default.
 */
package com.tortalia.cartoon.editor.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.util.LogUtils
import editor.base.LifeCycleRegistry
import editor.base.PermissionHelper

abstract class BaseActivity : AppCompatActivity(), PermissionHelper.PermissionCallback {

    /**
     * Stays null until onCreate, so requestPermissionsCompat returns null if it is called before
     * that.
     */
    var permissionHelper: PermissionHelper? = null

    val lifecycleDispatcher = LifeCycleRegistry.LifeCycleListeners()

    abstract fun getLayoutResId(): Int?

    override fun onResume() {
        super.onResume()

        lifecycleDispatcher.onResume()
    }

    override fun onPause() {
        super.onPause()

        lifecycleDispatcher.onPause()
    }

    /**
     * Every resource lookup sees a font scale of 0.9. The configuration is updated only when the
     * scale differs, so repeated calls skip the update.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        // 检查当前字体大小
        if (configuration.fontScale != 0.9f) {
            configuration.fontScale = 0.9f
            // 更新配置
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        return resources
    }

    override fun onStart() {
        super.onStart()

        lifecycleDispatcher.onStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        lifecycleDispatcher.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()

        lifecycleDispatcher.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

        lifecycleDispatcher.onDestroy()
        // Callbacks are dropped only after onDestroy has been dispatched to them.
        lifecycleDispatcher.callbacks.clear()
    }

    override fun onRestart() {
        super.onRestart()

        // A restart is dispatched to listeners as onCreate.
        lifecycleDispatcher.onCreate()
    }

    override fun finish() {
        super.finish()

        lifecycleDispatcher.onFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // targetSdk 26 及以上时，只有窗口不透明也不浮动才锁定屏幕方向
        var needSetOrientation = false
        // On targetSdk 26 and higher, internal styleable attributes and
        // ActivityInfo.isTranslucentOrFloating are read by reflection. If any reflective step
        // throws, the flag stays false and portrait is locked anyway.
        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.O) {
            var isTranslucentOrFloating = false
            // 检查在android manifest清单中的activity中是否设置了 <item name="android:windowIsTranslucent">true</item>
            try {
                @SuppressLint("PrivateApi")
                val styleableClass = Class.forName("com.android.internal.R\$styleable")
                val windowField = styleableClass.getDeclaredField("Window")
                windowField.isAccessible = true
                var tmpObject = windowField.get(null)
                val aArr = obtainStyledAttributes(tmpObject as IntArray)
                @SuppressLint("SoonBlockedPrivateApi")
                val method = ActivityInfo::class.java.getDeclaredMethod("isTranslucentOrFloating", TypedArray::class.java)
                method.isAccessible = true
                tmpObject = method.invoke(null, aArr)
                isTranslucentOrFloating = tmpObject as Boolean
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!isTranslucentOrFloating) {
                // 未设置透明时才设置屏幕方向
                needSetOrientation = true
            }
        } else {
            needSetOrientation = true
        }
        if (needSetOrientation) { // 设置禁止屏幕旋转
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val layoutResId = getLayoutResId()
        // A null layout id, which BaseBindingModelActivity returns, leaves setting the content
        // view to the subclass.
        layoutResId?.let {
            setContentView(layoutResId)
        }

        permissionHelper = PermissionHelper(this, this)
        lifecycleDispatcher.callbacks.add(permissionHelper!!)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        lifecycleDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun requestPermissionsCompat(permissions: Array<String>): Unit? {
        // Returns null without requesting anything when no helper exists, and Unit once the
        // request has been issued.
        val helper = permissionHelper ?: return null

        LogUtils.logChunked("permission_delegate", "请求权限：${permissions.joinToString()}")

        // Resets the helper for this round: the base callback is restored, earlier states are
        // cleared, and each requested permission starts at state 0 before the system dialog uses
        // the helper's request code.
        helper.callbackHolder.callback = helper.baseCallback
        helper.permissionStates.clear()
        permissions.forEach { helper.permissionStates[it] = 0 }
        ActivityCompat.requestPermissions(helper.activity, permissions, helper.requestCode)
        return Unit
    }

    fun isAndroid13OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    fun isAtMostAndroid12(): Boolean {
        // S_V2 is API 32 and TIRAMISU is API 33, so the two checks split the range with no gap.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
    }

    override fun onGranted(permissions: Array<out String>) {
    }

    override fun onDenied(permissions: Array<out String>) {

    }

    override fun onFinished() {

    }
}
