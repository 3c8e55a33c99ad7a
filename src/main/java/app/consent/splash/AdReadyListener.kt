package app.consent.splash

import app.subscribe.track.SubscribeConfigLoader
import g.y.c.t

internal class AdReadyListener(
	private val splashViewModel: SplashViewModel,
	private val callBack: t
) : SubscribeConfigLoader.ConfigListener {
	/**
	 * Sets adReady on the view model; no other state changes here.
	 */
	override fun onConfigReady() {
		splashViewModel.adReady = true
	}
}
