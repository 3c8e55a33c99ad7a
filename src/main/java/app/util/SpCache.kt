/*
 * Wraps one SharedPreferences file named am_sp behind a lazily created singleton. Every companion
 * accessor ends in getInstance, and every prefs-style accessor on the instance ends in getPrefs.
 * getPrefs opens the file once and then reuses it. The put methods write through an editor with
 * apply, so the disk write happens asynchronously while later reads in this process already see
 * the new value.
 */
package app.util

import android.app.Activity
import android.content.SharedPreferences
import app.common.AppContext

class SpCache private constructor() {

    private val spName = "am_sp"

    /**
     * 获得SpCache实例，单例
     * */
    companion object {
        /**
         * The getter creates the instance on its first read and checks again inside a lock on the
         * class, so concurrent first reads construct only one SpCache; getInstance relies on this
         * when it asserts non-null.
         */
        private var sInstance: SpCache? = null
            get() {
                if (field == null) {
                    synchronized(SpCache::class.java) {
                        if (field == null) {
                            field = SpCache()
                        }
                    }
                }
                return field
            }

        fun getInstance(): SpCache {
            return sInstance!!
        }

        val instance: SpCache @JvmName("instanceValue") get() = getInstance()

        fun get(): SpCache = getInstance()
    }

    private var cachedPrefs: SharedPreferences? = null
    fun getPrefs(): SharedPreferences {
        // The preferences object is opened on the first call and stored, so each later call
        // returns the same reference.
        if (cachedPrefs == null) {
            cachedPrefs = AppContext.application.getSharedPreferences(spName, Activity.MODE_MULTI_PROCESS)
        }
        return cachedPrefs!!
    }

    val prefs: SharedPreferences @JvmName("prefsValue") get() = getPrefs()
    val preferences: SharedPreferences @JvmName("preferencesValue") get() = getPrefs()
    fun prefs(): SharedPreferences = getPrefs()
    fun getPreferences(): SharedPreferences = getPrefs()
    fun getSharedPreferences(): SharedPreferences = getPrefs()

    /**
     * The unsuffixed put methods only forward to their 2-suffixed versions, so either name writes
     * the same key.
     */
    fun putInt(key: String, value: Int) = putInt2(key, value)
    fun putLong(key: String, value: Long) = putLong2(key, value)
    fun putBoolean(key: String, value: Boolean) = putBoolean2(key, value)
    fun putString(key: String, value: String?) = putString2(key, value)

    fun getInt2(key: String, defValue: Int): Int {
        return getPrefs().getInt(key, defValue)
    }

    fun putInt2(key: String, value: Int) {
        getPrefs().edit().putInt(key, value).apply()
    }

    fun putLong2(key: String, value: Long) {
        getPrefs().edit().putLong(key, value).apply()
    }

    fun getBoolean2(key: String, defValue: Boolean): Boolean {
        return getPrefs().getBoolean(key, defValue)
    }

    fun putBoolean2(key: String, value: Boolean) {
        getPrefs().edit().putBoolean(key, value).apply()
    }

    fun getString2(key: String, defValue: String?): String? {
        return getPrefs().getString(key, defValue)
    }

    fun putString2(key: String, value: String?) {
        // Under the SharedPreferences editor rules, a null value removes the key instead of
        // storing text.
        getPrefs().edit().putString(key, value).apply()
    }


}
