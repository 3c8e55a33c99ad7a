package app.util

import android.app.Activity

/**
 * 用于管理维护打开的activity页面
 */
object ActivityStack {

    /**
     * 打开的页面
     * */
    val activities = mutableListOf<Activity>()

    /**
     * Throws NoSuchElementException when no activity is in the list.
     */
    fun getTopActivity(): Activity {
        return activities.last()
    }

}
