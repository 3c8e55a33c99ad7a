/*
 * Defines one method per Activity lifecycle event, plus hooks for activity results and permission
 * results, so an Activity that forwards these calls can drive a helper. LifeCycleListeners is
 * itself a LifeCycleRegistry that passes each event on to every registered registry, so one
 * forwarding point in the Activity can serve many helpers.
 */
package editor.base

import android.content.Intent

/**
 * 生命周期注册接口
 *
 * 用于 Activity 生命周期事件的注册和分发
 */
interface LifeCycleRegistry {
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onFinish()
    fun onDestroy()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )

    /**
     * 生命周期监听器集合
     *
     * 用于管理多个 LifeCycleRegistry 实例，并在生命周期事件发生时统一分发
     */
    class LifeCycleListeners : LifeCycleRegistry {
        // Dispatch walks this list in insertion order, and a registry added twice receives each
        // event twice. Adding or removing entries from inside a dispatched callback can make the
        // forEach iterator throw.
        val callbacks = mutableListOf<LifeCycleRegistry>()

        override fun onCreate() {
            callbacks.forEach { it.onCreate() }
        }

        override fun onStart() {
            callbacks.forEach { it.onStart() }
        }

        override fun onResume() {
            callbacks.forEach { it.onResume() }
        }

        override fun onPause() {
            callbacks.forEach { it.onPause() }
        }

        override fun onStop() {
            callbacks.forEach { it.onStop() }
        }

        override fun onFinish() {
            callbacks.forEach { it.onFinish() }
        }

        override fun onDestroy() {
            callbacks.forEach { it.onDestroy() }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            callbacks.forEach { it.onActivityResult(requestCode, resultCode, data) }
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            callbacks.forEach {
                // Every listener receives the same permissions and grantResults arrays, so a
                // listener that changes their contents changes what the later listeners see.
                it.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
