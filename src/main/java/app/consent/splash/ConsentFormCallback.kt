/*
 * Handles the consent form closing: a null error is a clean close, which marks the first close in
 * shared prefs once and passes b() of the cached consent info to callBack; any error passes false.
 */
package app.consent.splash

import app.util.LogUtils
import app.util.SpCache
import d.j.b.g.e_2

internal class ConsentFormCallback(
	private val callBack: (Boolean) -> Unit
) : d.j.b.g.b.a {

	// 表单关闭
	override fun a(formError: e_2?) {
		if (null == formError) {
			LogUtils.logChunked("GDPR_Consent", "表单关闭, 能否能请求广告${ConsentInfoHolder.infoLazy.value.b()}")
			//记录首次点击以及是否能请求
			if (!SpCache.getInstance().prefs().getBoolean("gdpr_consent_click_key", false)) {
				SpCache.getInstance().putBoolean("gdpr_consent_click_key", true)
				ConsentInfoHolder.infoLazy.value.b()
			}
			callBack(ConsentInfoHolder.infoLazy.value.b())
		} else {
			LogUtils.logChunked("GDPR_Consent", "表单关闭，error：${formError.a}")
			callBack(false)
		}
	}
}
