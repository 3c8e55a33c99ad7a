/*
 * On a failed consent info request, logs the error and the milliseconds since startTime, then
 * passes false to callBack.
 */
package app.consent.splash

import app.util.LogUtils
import d.j.b.g.e_2

internal class ConsentLoadFailureCallback(
	private val startTime: Long,
	private val callBack: (Boolean) -> Unit
) : d.j.b.g.c_2.a {
	override fun a(formError: e_2) {
		LogUtils.logChunked("GDPR_Consent", "请求失败, error:${formError.a}, 耗时${System.currentTimeMillis() - startTime}")
		callBack(false)
	}
}
