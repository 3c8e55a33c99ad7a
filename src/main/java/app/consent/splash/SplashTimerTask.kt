/*
 * Runs jumpToPage on the splash activity's view model, then logs timerFinish even if jumpToPage
 * returned early.
 */
package app.consent.splash

import app.common.AppContext
import com.tortalia.cartoon.editor.splash.SplashActivity

internal class SplashTimerTask(
	private val splashActivity: SplashActivity
) : Runnable {
	override fun run() {
		splashActivity.viewModel.jumpToPage(splashActivity)
		AppContext.logEvent(splashActivity.application, "timerFinish")
	}
}
