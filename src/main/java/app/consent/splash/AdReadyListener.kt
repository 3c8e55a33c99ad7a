/*
 * Sets the splash view model's adReady flag once the subscribe config loader reports its config
 * ready.
 */
package app.consent.splash

import app.subscribe.track.SubscribeConfigLoader

internal class AdReadyListener(
	private val splashViewModel: SplashViewModel,
	private val callBack: () -> Unit
) : SubscribeConfigLoader.ConfigListener {
	override fun onConfigReady() {
		splashViewModel.adReady = true
	}
}
