/*
 * Runs after a consent info request succeeds: logs the elapsed time, records once in shared prefs
 * that consent could be shown, then either finishes at once or loads the consent form. Both paths
 * end in ConsentFormCallback, which passes the final result to callBack.
 */
package app.consent.splash

import android.app.Activity
import app.util.LogUtils
import app.util.SpCache
import com.google.android.gms.internal.consent_sdk.zzbg
import com.google.android.gms.internal.consent_sdk.zzbh
import com.google.android.gms.internal.consent_sdk.zzc
import com.google.android.gms.internal.consent_sdk.zzct

internal class ConsentLoadSuccessCallback(
	private val startTime: Long,
	private val activity: Activity,
	private val callBack: (Boolean) -> Unit
) : d.j.b.g.c_2.b {
	override fun a() {

		LogUtils.logChunked("GDPR_Consent", "请求成功，耗时${System.currentTimeMillis() - startTime}")
		//记录首次可显示的状态
		if (!SpCache.getInstance().prefs().getBoolean("gdpr_consent_show_key", false)) {
			SpCache.getInstance().putBoolean("gdpr_consent_show_key", true)
		}

		val consentFormCallback = ConsentFormCallback(callBack)
		// When b() of the consent info is already true, no form is loaded and the form callback
		// runs as if the form closed cleanly.
		if (zzc.a(activity).b().b()) {
			consentFormCallback.a(null)
		} else {
			// 加载并在需要时显示同意表单
			val formManager = zzc.a(activity).c()
			zzct.a()
			formManager.b(zzbg(activity, consentFormCallback), zzbh(consentFormCallback))
		}
	}
}
