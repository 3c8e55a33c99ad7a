package app.edit.timer

import androidx.lifecycle.MutableLiveData

/**
 * The aging panel's remote-config switches. Nothing sets them remotely in this build, so they keep
 * their defaults: aging on, no young ages, aging computed on the device.
 */
object FeatureFlags {

    /**
     * Whether the aging panel is offered; when it turns off the list is rebuilt.
     */
    val ageEnabled = MutableLiveData(true)

    /**
     * Aging through the remote effect server instead of on the device.
     */
    var timerTypeFeatureEnabled = false

    /**
     * Whether the 07 and 15 levels are listed.
     */
    var youngAgesEnabled = false
}
