/*
 * Observes a value expected to be a map keyed by filter group type; on each change it takes the
 * main page banner group and calls ResourceUtils.getResourceById, with null as the second
 * argument, for every template of every banner item. A null map or a missing banner group makes it
 * do nothing.
 */
package app.consent.splash

import androidx.lifecycle.Observer
import app.theme.store.FilterGroup
import app.theme.store.FilterGroupType
import app.theme.store.TemplateInfo
import app.resource.ResourceUtils
import com.tortalia.cartoon.editor.splash.SplashActivity
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

internal class SplashBannerObserver(
	private val splashActivity: SplashActivity
) : Observer<Any?> {
	override fun onChanged(type: Any?) {
		// A non-null value that is not a ConcurrentHashMap throws ClassCastException here.
		val map = type as ConcurrentHashMap<Any?, Any?>?

		val timeLimit = SplashActivity.splashDelaySeconds
		var bannerGroup: FilterGroup? = null

		if (map != null) {
			// Throws NullPointerException if the activity's viewModel is null, before the banner
			// group is read.
			Objects.requireNonNull(splashActivity.viewModel)
			bannerGroup = map[FilterGroupType.MAIN_PAGE_BANNER] as FilterGroup?
		}

		val bannerItems = bannerGroup?.children
		bannerItems?.let {
			for (bannerItem in bannerItems) {
				val bannerPaterItemChildren: List<TemplateInfo> = bannerItem.children
				for (paterItemTemplate in bannerPaterItemChildren) {
					ResourceUtils.getResourceById(paterItemTemplate.id, null)
				}
			}
		}
	}
}
