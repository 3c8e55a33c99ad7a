/*
 * Builds the home banner pager when a non-null map arrives, and shows the network tip when the
 * value is null. Items from the cached main-page banner group become beans. "face_swap" items must
 * pass a user-type, country and campaign check. "Palm" items are added directly, and
 * "face_swap_custom" items are dropped. All other items are added without a URI and then requested
 * by id. The list may then be reordered by device ID. After that it is stored on the fragment,
 * wrapped in a pager adapter and wired to the pager with click and page-change listeners.
 */
package d.c.a.a.createhome

import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.common.AppContext
import app.swap.adapter.BannerPagerAdapter
import app.theme.store.FilterGroupRegistry
import app.theme.store.FilterGroupType
import app.home.pager.DepthPageTransformer
import app.home.viewmodel.BannerLoadCallback
import app.serverclock.ActivityHelper
import app.editor.resource.BannerType
import app.resource.ResourceUtils
import app.util.CountryUtils
import app.analytics.TrackManager
import app.analytics.appsflyer.ConfigDetail
import app.analytics.appsflyer.ConfigInfo
import app.analytics.appsflyer.ConfigManager
import com.tortalia.cartoon.editor.home.HomeArtFragment
import com.tortalia.cartoon.editor.home.bean.HomeBannerBean
import java.util.concurrent.ConcurrentHashMap

class BannerLoadObserver(
    val fragment: HomeArtFragment
) : Observer<ConcurrentHashMap<*, *>?> {
    override fun onChanged(map: ConcurrentHashMap<*, *>?) {
        // Only nullness matters here; the map's entries are not read.
        if (null != map) {
            // Hides the network tip, which the null branch may have shown on an earlier value.
            fragment.binding.scrollContent.networkTips.root.visibility = View.GONE
            val recyclerViewModel = fragment.viewModel
            val pic: BannerType = BannerType.PIC
            val homeBannerBeans =
                ArrayList<HomeBannerBean>()

            // A missing group or null children leaves the list empty, yet the adapter is still
            // built and set below.
            val productList =
                FilterGroupRegistry.themeCache
                    .get(FilterGroupType.MAIN_PAGE_BANNER)
                    ?.children
            if (productList != null) {
                for (pasterItem in productList) {
                    for (pt in pasterItem.children) {
                        // Each item is matched by title in this order, and the continue statements
                        // ensure that no item adds more than one bean.
                        if ("face_swap" == pt.title) {
                            val ext = pt.extra
                            // Only privileged users outside CN may see the face swap banner
                            var privilege = false
                            // A known use type decides directly: Type_BuyingUser grants privilege.
                            // Type_Unknow falls back to the channel use type, which grants
                            // privilege only when its priority exceeds 1.
                            val useType = ConfigManager.getInstance(
                                AppContext.appContext
                            ).getUseType()
                            if (ConfigDetail.Type_Unknow == useType) {
                                val userType = ConfigManager.getInstance(
                                    AppContext.appContext
                                ).getChannelUseType()
                                if (userType != ConfigInfo.Type_UnknowUser) {
                                    privilege = userType.getPriority() > 1
                                }
                            } else if (ConfigDetail.Type_BuyingUser == useType) {
                                privilege = true
                            }
                            var allow = false
                            // The country code is compared case-insensitively, so "cn" also blocks
                            // the banner.
                            if (privilege && !CountryUtils.getCountryCode().equals("CN", ignoreCase = true)) {
                                // An empty or null extra means there is no campaign filter, so any
                                // privileged user outside CN gets this banner.
                                if (TextUtils.isEmpty(ext)) {
                                    allow = true
                                } else {
                                    var campaign: String? = ConfigManager.getInstance(
                                        AppContext.appContext
                                    ).getCampaign()
                                    // A null campaign becomes the literal text "null", which an
                                    // extra part such as "null" or "ul" would then match.
                                    if (null == campaign) {
                                        campaign = "null"
                                    }
                                    // Trailing empty parts are dropped, as String.split(String) does
                                    val names = ext!!.split(";").dropLastWhile { it.isEmpty() }
                                    for (name in names) {
                                        // Matching is by substring. For example, with extra
                                        // "summer;promo" and campaign "promo_2", the parts are
                                        // "summer" and "promo"; the second is contained in the
                                        // campaign, so the banner is allowed.
                                        if (!TextUtils.isEmpty(campaign) && campaign.contains(name)) {
                                            allow = true
                                            break
                                        }
                                    }
                                }
                            }
                            if (allow) {
                                val uri = Uri.parse(pt.resourceUrl)
                                // Only the URL suffix decides the type: a case-sensitive ".mp4"
                                // ending gives VIDEO, and anything else gives PIC.
                                val bannerType: BannerType = if (pt.resourceUrl
                                        .endsWith(".mp4")
                                ) BannerType.VIDEO else pic
                                // The fourth argument is the extra's hash code as text, or "0"
                                // when extra is null. The last flag is true only for face_swap
                                // beans.
                                homeBannerBeans.add(
                                    HomeBannerBean(
                                        pt.id,
                                        pt.name,
                                        pt.isVip,
                                        (pt.extra?.hashCode() ?: 0).toString(),
                                        uri,
                                        bannerType,
                                        true
                                    )
                                )
                            }
                            continue
                        }
                        if ("Palm" == pt.title) {
                            homeBannerBeans.add(
                                HomeBannerBean(
                                    pt.id,
                                    pt.name,
                                    pt.isVip,
                                    (pt.extra?.hashCode() ?: 0).toString(),
                                    Uri.parse(pt.resourceUrl),
                                    BannerType.Palm,
                                    false
                                )
                            )
                            continue
                        }
                        // Every remaining title gets a PIC bean with no URI at once, so it keeps
                        // its place in the list. Its resource is then requested by id with a
                        // callback that holds this same list, the item and the view model.
                        if ("face_swap_custom" != pt.title) {
                            val pasterItemId: Int = pt.id
                            homeBannerBeans.add(
                                HomeBannerBean(
                                    pasterItemId,
                                    pt.name,
                                    pt.isVip,
                                    (pt.extra?.hashCode() ?: 0).toString(),
                                    null,
                                    pic,
                                    false
                                )
                            )
                            ResourceUtils.getResourceById(
                                pasterItemId,
                                BannerLoadCallback(homeBannerBeans, pt, recyclerViewModel)
                            )
                        }
                    }
                }
            }
            // A device ID containing "palm" moves the first bean named "Palm_banner" to the front.
            // Otherwise, one containing "hair" does the same for "Hair01_banner". When the name is
            // absent, the order is unchanged.
            val deviceId: String? = TrackManager.getInstance().getDeviceId()
            if (deviceId != null) {
                if (deviceId.contains("palm")) {
                    var findBanner: HomeBannerBean? = null
                    for (homeBannerBean in homeBannerBeans) {
                        if (homeBannerBean.name.equals("Palm_banner")) {
                            findBanner = homeBannerBean
                            break
                        }
                    }
                    if (null != findBanner) {
                        // Removing the bean and inserting it at index 0 keeps the others in their
                        // relative order.
                        homeBannerBeans.remove(findBanner)
                        homeBannerBeans.add(0, findBanner)
                    }
                } else {
                    if (deviceId.contains("hair")) {
                        var hairBanner: HomeBannerBean? = null
                        for (homeBannerBean in homeBannerBeans) {
                            if (homeBannerBean.name.equals("Hair01_banner")) {
                                hairBanner = homeBannerBean
                                break
                            }
                        }
                        if (null != hairBanner) {
                            homeBannerBeans.remove(hairBanner)
                            homeBannerBeans.add(0, hairBanner)
                        }
                    }
                }
            }
            // The fragment, the adapter and the click listener all receive this one list instance.
            fragment.banners = homeBannerBeans
            val context = fragment.context
            // The !! throws if the fragment has no context when the value arrives.
            val pageAdapter = BannerPagerAdapter(
                context!!,
                homeBannerBeans
            )
            fragment.pageAdapter = pageAdapter
            // Keeps three pages on each side of the current page alive.
            fragment.binding.scrollContent.homePager.setOffscreenPageLimit(3)
            fragment.binding.scrollContent.homePager.setPageTransformer(
                true,
                DepthPageTransformer()
            )
            fragment.binding.scrollContent.homePager.addOnPageChangeListener(
                fragment.pageChangeListener
            )
            val pageListener = HomeBannerClickListener(
                fragment,
                homeBannerBeans
            )
            pageAdapter.listener = pageListener
            // The tab observer is bound to the view lifecycle owner, so it stops receiving values
            // once the fragment's view is destroyed.
            fragment.viewModel.refreshSignal.observe(fragment.viewLifecycleOwner, fragment.tabObserver)
            fragment.binding.scrollContent.homePager.setAdapter(pageAdapter)
            fragment.refreshBanners()
        } else {
            // With no data, the tip is padded down by the status bar height before it is shown.
            val parent = fragment.binding.scrollContent.networkTips.root
            parent.setPadding(
                0, ActivityHelper.getStatusBarHeight(fragment.context),
                0, 0
            )
            parent.setVisibility(View.VISIBLE)
        }
    }
}
