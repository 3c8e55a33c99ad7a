package com.base.adlib.ui

import android.app.Activity
import android.os.Bundle
import ad.core.AdActivityLauncher

/**
 * 代理Activity：runs the pending show action of AdActivityLauncher once it exists; no UI of its own.
 */
class ProxyMediatorActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = AdActivityLauncher.pendingActivityAction
        AdActivityLauncher.pendingActivityAction = null
        if (action == null) {
            finish()
            return
        }
        action.invoke(this)
    }
}
