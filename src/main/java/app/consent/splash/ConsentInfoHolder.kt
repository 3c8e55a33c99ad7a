/*
 * Builds the consent info once, on first use of infoLazy or getInfo, and returns that same
 * instance afterward.
 */
package app.consent.splash

import app.common.AppContext
import com.google.android.gms.internal.consent_sdk.zzc
import d.j.b.g.c_2

/**
 * Consent信息持有者（单例）
 */
object ConsentInfoHolder {
    val infoLazy: Lazy<c_2> = lazy {
        zzc.a(AppContext.applicationContext()).b()
    }
    
    fun getInfo(): c_2 = infoLazy.value
}
