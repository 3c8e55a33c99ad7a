package app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 用于管理维护打开的activity页面
 *
 * The Application registers it with registerActivityLifecycleCallbacks, so every created activity
 * is added and every destroyed one removed.
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {

    /**
     * 打开的页面
     * */
    val activities = mutableListOf<Activity>()

    /**
     * Null when no activity is open.
     */
    val topActivity: Activity?
        @JvmName("topActivityOrNull") get() = activities.lastOrNull()

    /**
     * Throws NoSuchElementException when no activity is in the list.
     */
    fun getTopActivity(): Activity {
        return activities.last()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
