/*
 * Holds the splash screen's flags and decides where the app goes after the splash. jumpToPage
 * reports a start event, then opens home for subscribers or calls routeToNextPage, which shows the
 * language page on a first entry when enabled, otherwise stacks the subscribe page over home.
 * initAdConfig registers a wrapped callback and queues the ad config fetch at high priority.
 */
package app.consent.splash

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.ad.config.AdConfigFetcher
import app.ad.config.AdConfigManager
import app.ad.config.AdConfigManager.AdConfigCallback
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.analytics.appsflyer.ConfigDetail
import app.banner.VipManager
import app.common.AppContext
import app.splash.controller.SplashAdController
import app.subscribe.model.EditType
import app.util.LogUtils
import app.util.SpCache
import app.util.thread.DebugUtils
import app.util.thread.Priority
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.home.MainActivity
import com.tortalia.cartoon.editor.settings.language.LanguageActivity

class SplashViewModel : ViewModel() {
	var adReady = false

	@JvmField var splashAdShown = false
	var productsLoaded = false
	@JvmField var canNavigate = false

	var isFirstEnter = true

	@JvmField var hasJumped = false
	var languageShown = false

	var helper = SplashAdController()

	/**
	 * Reads is_first_enter, defaulting to true, and writes false at once, so only the first view
	 * model created with empty prefs sees isFirstEnter true.
	 */
	init {
		var sp = SpCache.getInstance()
		isFirstEnter = sp.prefs().getBoolean("is_first_enter", true)
		sp.putBoolean("is_first_enter", false)
	}

	fun jumpToPage(context: Activity) {
		// While the splash ad is displayed, hasJumped stays false, so a later call can still
		// navigate.
		if (helper.adDisplayed) {
			return
		}
		if (hasJumped) {
			return
		}
		// Set before navigating, so a second call returns early.
		hasJumped = true
		AppContext.logEvent(AppContext.applicationContext(), "jumpToPage")

		val event = StringBuilders.newClientFor(TrackManager.getInstance(), AnalyticsEvent.StartOpenApp)
		event.eventClass = if (VipManager.isInSubscribe()) "suber" else "nosuber"
		event.location = if (isFirstEnter) "f_start" else "nf_start"
		event.report()

		// Subscribers skip the language and subscribe pages; finishing the splash keeps back from
		// returning to it.
		if (VipManager.isInSubscribe()) {
				LogUtils.logChunked("Subscribe_Config", "配置下发未完成但已订阅，跳转到首页")
				context.startActivity(Intent(context, MainActivity::class.java))
				context.finish()
			} else {
				routeToNextPage(context)
			}
	}


	fun routeToNextPage(context: Activity) {
		//编辑页来源
		val configDetail: ConfigDetail = TrackManager.getInstance().configDetail
		LogUtils.logChunked("Subscribe_Config", "当前用户类型${configDetail}")

			val editType = EditType.NormalStart
			val sourceType = if (isFirstEnter) EditType.FirstStart else editType

			// Type_Unknow is not written, so a previously stored known type is kept.
			if (configDetail != ConfigDetail.Type_Unknow) {
				SpCache.getInstance().putInt("first_home_sub_user_type", configDetail.value)
			}

		// LanguageActivity opens only on first entry, when the language config enables it and
		// languageShown is false.
		when (configDetail) {
			else -> {
				// The when has only an else branch, so every configDetail value takes this path.
				val isShowLanguageActivity: Boolean = AdConfigManager.lanConfig.show && !languageShown
						&& isFirstEnter
				LogUtils.logChunked(
					"Lan_Help", "是否显示语言设置页：" + isShowLanguageActivity
							+ "(isShowLan=" + AdConfigManager.lanConfig.show
							+ ", isShowLanguageActivity=" + languageShown
							+ ", isFirstEnter=" + isFirstEnter
							+ ")"
				)
				if (isShowLanguageActivity) {
					LanguageActivity.fromFirstStart = true
					val intent = Intent(context, LanguageActivity::class.java)
					// Unlike the other paths, the splash activity is not finished here; the
					// language result returns to it under request code 1793.
					context.startActivityForResult(intent, 1793)
				} else {
					openSubscribeThenHome(context, sourceType)
				}
			}
		}
	}

	/**
	 * The home page goes under the subscribe page, so closing the subscribe page shows it.
	 */
	fun openSubscribeThenHome(context: Activity, sourceType: EditType) {
		context.startActivity(Intent(context, MainActivity::class.java))
		VipManager.startSubscribeActivity(context, sourceType)
		context.finish()
	}

	/**
	 * Clears AdConfigManager's callback before forwarding, so this wrapper is not called twice
	 * through that field; a null callback means completion only clears it.
	 */
	private class AdConfigCallbackWrapper(
		private val callback: AdConfigCallback?
	) : AdConfigCallback {
		override fun onComplete() {
			AdConfigManager.callback = null
			if (callback != null) {
				callback.onComplete()
			}
		}
	}

	fun initAdConfig(callback: AdConfigCallback?) {
		val configManager = AdConfigManager
		// Set before the fetch is queued; a second call overwrites the field and replaces the
		// earlier wrapper.
		configManager.callback = AdConfigCallbackWrapper(callback)
		LogUtils.logChunked("GlobalAdConfigDataHelper", "初始化广告配置")
		DebugUtils.execute(Priority.HIGH, AdConfigFetcher(configManager))
	}
}
