/*
 * Drives a home screen that shows a banner pager and horizontal theme lists built from the shared
 * ContentRepository sections, plus a bottom create menu animated by a MotionLayout. Content flows
 * from ContentRepository.sectionsLiveData or a manual refresh into the companion's loadBanners and
 * loadThemes, which turn repository groups into adapter beans and bind them to views. Theme
 * section views are cached in the view model's mSectionViews so repeated loads reuse rows instead
 * of inflating new ones. A connectivity receiver and the content observer both show the net status
 * bar, and only a successful load hides it again. Banner auto-scroll is paired with the fragment's
 * pause and resume.
 */
package com.tortalia.cartoon.editor.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.common.helper.AppHelper
import app.editor.core.feature.base.BaseMvpFragment
import app.editor.core.feature.config.ConfigManager
import app.editor.core.feature.config.position.ClickPosition
import app.editor.core.feature.config.subscribe.SubscriptionManager
import app.editor.core.feature.entry.source.PageSource
import app.editor.core.feature.home.BannerClickListener
import app.editor.core.feature.home.BannerObserver
import app.editor.core.feature.home.MotionTransitionListener
import app.editor.core.feature.home.ThemeClickListener
import app.editor.core.feature.home.adapter.BannerAdapter
import app.editor.core.feature.home.adapter.ThemeItemAdapter
import app.editor.core.feature.home.content.ContentRepository
import app.editor.core.feature.home.content.ContentType
import app.editor.core.feature.home.model.ThemeBean
import app.editor.core.feature.home.model.ThemeItemBean
import app.editor.core.feature.home.transformer.BannerPageTransformer
import app.editor.core.feature.home.viewmodel.BannerLoadCallback
import app.editor.core.feature.home.viewmodel.HomeViewModel
import app.editor.core.feature.util.NetworkMonitor
import app.editor.core.feature.util.ReportHelper
import app.editor.core.feature.util.ResultSubscriber
import app.editor.core.feature.util.StatusBarUtils
import app.editor.core.feature.util.analytics.AnalyticsEvent
import app.editor.core.feature.util.category.CategoryLoader
import app.editor.core.feature.util.media.type.MediaType
import app.util.thread.DebugUtils as ThreadUtils
import app.lib.reactive.observable.ObservableUtils
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.home.bean.HomeBannerBean
import com.tortalia.cartoon.editor.settings.SettingsActivity
import kotlinx.android.synthetic.main.layout_home.*
import java.util.ArrayList
import java.util.regex.Pattern

class HomeFragment : BaseMvpFragment<HomeViewModel>(), View.OnClickListener {
    /**
     * Tracks whether the bottom create menu is expanded, and only changes once both required
     * content sections are loaded.
     */
    var bottomMenuOpen = false
    /**
     * Created in onViewCreated; onActivityResult checks isInitialized because a result can arrive
     * before the view is created.
     */
    lateinit var reportHelper: ReportHelper
    override fun getLayoutId(): Int? {
        return R.layout.layout_home
    }

    override fun shouldLoadLazily(): Boolean {
        return false
    }

    /**
     * Opening moves the MotionLayout to its end state and closing moves it to its start state;
     * bottom_in_layout is clickable only while the menu is open.
     */
    fun switchBottomMenu(isOpen: Boolean) {
        //主题和banner内容都已加载时才切换创建菜单
        if (ContentRepository.sections[ContentType.THEME] == null || ContentRepository.sections[
                ContentType.MAIN_PAGE_BANNER
            ] == null
        ) {
            return
        }
        bottomMenuOpen = isOpen

        if (isOpen) {
            motionLayout.transitionToEnd()
        } else {
            motionLayout.transitionToStart()
        }
        bottom_in_layout.isClickable = isOpen
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 274 re-subscribes the config extract attributes, and only after
        // reportHelper exists.
        if (requestCode == 274) {

            if (this::reportHelper.isInitialized) {
                ObservableUtils.subscribe(ConfigManager.extractAttrs.toList(), ResultSubscriber())
            }
        }
    }

    override fun onClick(v: View?) {
        // Each click is matched against the view that was clicked. The camera and edit buttons ask
        // the host HomeActivity for their permission sets and then close the menu.
        if (v == btn_camera) {
            (activity as HomeActivity).checkPermissions(HomeActivity.CAMERA_PERMISSIONS)
            switchBottomMenu(false)
            AppHelper.logEvent(AnalyticsEvent("c000_hp_cam"))
        } else if (v == btn_edit) {
            (activity as HomeActivity).checkPermissions(HomeActivity.EDIT_PERMISSIONS)
            switchBottomMenu(false)
            AppHelper.logEvent(AnalyticsEvent("c000_hp_edit"))
        } else if (v == btn_bottom) {
            if (bottomMenuOpen) {
                switchBottomMenu(false)
            } else {
                switchBottomMenu(true)
                AppHelper.logEvent(AnalyticsEvent("c000_hp_add"))
            }
        } else if (v == bottom_out_layout) {
            switchBottomMenu(false)
        } else if (v == btn_settings) {
            val intent = Intent(context, SettingsActivity::class.java)
            startActivity(intent)
            // The second event parameter is "1" for subscribers and "2" otherwise.
            AppHelper.logEvent(AnalyticsEvent("c000_setting_cli",if(SubscriptionManager.isSubscribed())"1" else "2"))
        } else if (v == home_refresh) {
            // Both refresh callbacks switch to the UI thread and check that the view still exists,
            // because synthetic view lookups used by refreshSuccess and refreshError need a live
            // view.
            ContentRepository.refresh({ ThreadUtils.runOnUiThread { if (view != null) refreshSuccess() } }) { ThreadUtils.runOnUiThread { if (view != null) refreshError() } }
        } else if (v == subscribe_diamond) {
            SubscriptionManager.startSubscribePage(context!!,PageSource.Home,ClickPosition.Home_Right)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cached section views are dropped with the fragment so a later instance inflates fresh
        // rows into its own container.
        viewModel.mSectionViews.clear()
        NetworkMonitor.unregister(netStatusReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Auto-scroll stops only if the banner is ready and not already paused, so each stop is
        // paired with at most one start in onResume.
        if (isBannerReady && !isBannerPaused) {
            isBannerPaused = true
            home_banner_view.stopAutoScroll()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isBannerReady && isBannerPaused) {
            isBannerPaused = false
            home_banner_view.startAutoScroll()
        }
    }

    var isBannerReady: Boolean = false
    var isBannerPaused: Boolean = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before onActivityResult can use reportHelper.
        reportHelper = ReportHelper()

        subscribe_diamond.setOnClickListener(this)
        btn_camera.setOnClickListener(this)
        btn_edit.setOnClickListener(this)
        btn_bottom.setOnClickListener(this)
        btn_settings.setOnClickListener(this)
        bottom_out_layout.setOnClickListener(this)
        home_refresh.setOnClickListener(this)
        val contentRepository = ContentRepository
        motionLayout.addTransitionListener(MotionTransitionListener(this))
        //监听内容数据：有数据时加载banner和主题，否则显示网络提示
        contentRepository.sectionsLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                net_status_parent?.visibility = View.GONE
                loadBanners(this)
                loadThemes(this)
            } else {
                net_status_parent?.setPadding(
                    0,
                    StatusBarUtils.getStatusBarHeight(context),
                    0,
                    0
                )
                net_status_parent?.visibility = View.VISIBLE
            }
        })
        NetworkMonitor.register(netStatusReceiver)

        // Fetches content only when no sections are cached. If sections already exist, the
        // observer above gets them from the LiveData without a new fetch.
        if (contentRepository.sections.isEmpty()) {
            contentRepository.refresh()
        }

        // The subscribe entry shows only for non-subscribers, and each time it shows an entry
        // event is logged.
        if (SubscriptionManager.isSubscribed()) {
            subscribe_diamond.visibility = View.GONE
        } else {
            subscribe_diamond.visibility = View.VISIBLE
            AppHelper.logEvent(AnalyticsEvent("f000_sub_ent", paramNew="3", paramNew4 = "1"))
        }

        // When the subscription becomes active, the entry is hidden and banners and themes are
        // rebuilt for the subscribed state. A false value changes nothing here.
        SubscriptionManager.eventIsSubscribed.observe(viewLifecycleOwner, Observer {
            it as Boolean
            if (it) {
                subscribe_diamond.visibility = View.GONE
                loadBanners(this)
                loadThemes(this)
            }
        })
        AppHelper.logEvent(AnalyticsEvent("f000_hp_show"))
    }

    /**
     * Shows the net status bar after a failed refresh and logs a failure label that depends on
     * whether ThreadUtils.getNetWork returns 1.
     */
    private fun refreshError() {
        net_status_parent.setPadding(
            0,
            StatusBarUtils.getStatusBarHeight(
                context
            ),
            0,
            0
        )
        net_status_parent.visibility = View.VISIBLE
        val network = ThreadUtils.getNetWork()
        val glError = if (network == 1) {
            "core_cnt_ft"
        } else {
            "core_dtn_ft"
        }
        AppHelper.logEvent(
            AnalyticsEvent(
                Analytics.h_reload_refresh,
                glError, "ft"
            )
        )
    }

    /**
     * Hides the net status bar and rebuilds both banners and themes from the refreshed sections.
     */
    private fun refreshSuccess() {
        net_status_parent.visibility = View.GONE
        loadBanners(this)
        loadThemes(this)
        AppHelper.logEvent(AnalyticsEvent(Analytics.h_refresh_su))
    }


    /**
     * Registered in onViewCreated and unregistered in onDestroy. The receiver only ever shows the
     * status bar; hiding it is left to a successful content load.
     */
    private val netStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // On API 23 and above, the network counts as present only if the active network has
            // validated capabilities. Older versions fall back to activeNetworkInfo availability,
            // and a missing network reads as false.
            val networkCapabilities: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = NetworkMonitor.connectivityManager.activeNetwork
                val capabilities = NetworkMonitor.connectivityManager.getNetworkCapabilities(activeNetwork)
                capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                NetworkMonitor.connectivityManager.activeNetworkInfo?.isAvailable ?: false
            }
            if (networkCapabilities == false) {
                //没有网络
                net_status_parent?.setPadding(
                    0,
                    StatusBarUtils.getStatusBarHeight(
                        context
                    ),
                    0,
                    0
                )
                net_status_parent?.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Builds one HomeBannerBean per item in the banner section, in group and item order, then
         * binds a fresh BannerAdapter to home_banner_view. If the section is missing, the adapter
         * gets an empty list.
         */
        fun loadBanners(homeFragment: HomeFragment) {
            val bannerList = ArrayList<HomeBannerBean>()
            val contentSection = ContentRepository.sections[ContentType.MAIN_PAGE_BANNER]
            contentSection?.getGroups()?.forEach {
                it.getItems().forEach { treatment ->
                    if ("face_swap" == treatment.getType()) {
                        //换脸banner只在开关打开且标签匹配国家码（或国家码为空）时展示
                        val showFaceSwap = if (AppHelper.isFaceSwapEnabled()) {
                            // Tags are split on ";" and the item matches if the country code
                            // contains any tag. For example, tags "US;CA" with country code "US"
                            // match. An empty country code shows every face_swap item while the
                            // feature is enabled.
                            val countryCode = AppHelper.getCountryCode()
                            val start =
                                Pattern.compile(";").split(treatment.getTags())
                            TextUtils.isEmpty(countryCode) || start.any {
                                countryCode.contains(it)
                            }
                        } else {
                            false
                        }

                        if (showFaceSwap) {
                            bannerList.add(
                                HomeBannerBean(
                                    id = treatment.getId(),
                                    starId = treatment.getStarId(),
                                    effid = treatment.getEffid(),
                                    sid = treatment.getTags().hashCode().toString(),
                                    videoUrl = Uri.parse(treatment.getMediaUrl()),
                                    mediaType = if (treatment.getMediaUrl().endsWith(".mp4")) MediaType.VIDEO else MediaType.PIC,
                                    fromPornThreeToText = true
                                )
                            )
                        }


                    } else {
                        bannerList.add(
                            HomeBannerBean(
                                id = treatment.getId(),
                                starId = treatment.getStarId(),
                                effid = treatment.getEffid(),
                                sid = treatment.getTags().hashCode().toString(), videoUrl = null, mediaType = MediaType.PIC,
                                fromPornThreeToText = false
                            )
                        )
                        // Other items start as picture beans with no URL. The same bannerList is
                        // handed to BannerLoadCallback together with the view model for the
                        // category load of each item.
                        val catId = treatment.getId()
                        CategoryLoader.loadCategory(
                            catId,
                            BannerLoadCallback(treatment, homeFragment.viewModel, bannerList)
                        )
                    }

                }
            }
            val bannerAdapter = BannerAdapter(homeFragment.context!!, bannerList)
            // Keeps three pages on each side of the current page alive, so neighbours are already
            // laid out when the page transformer runs.
            homeFragment.home_banner_view.offscreenPageLimit = 3
            //每次滑动的时候对界面进行调整
            homeFragment.home_banner_view.setPageTransformer(
                true,
                BannerPageTransformer()
            )
            homeFragment.home_banner_view?.adapter = bannerAdapter
            // The click listener gets the same list instance as the adapter, so positions line up
            // with the beans shown.
            bannerAdapter.onClickItemListener =
                BannerClickListener(
                    homeFragment,
                    bannerList
                )
            // Observes bannerLiveData with the view lifecycle, which links the view model's banner
            // updates to this adapter.
            homeFragment.viewModel.bannerLiveData.observe(homeFragment.viewLifecycleOwner, BannerObserver(homeFragment,
                bannerAdapter
            ))
        }

        /**
         * Turns each theme section group into a ThemeBean with its items, then binds one
         * horizontal list per theme. A missing section yields no themes and no views.
         */
        fun loadThemes(homeFragment: HomeFragment) {
            val repo = ContentRepository
            val themes = ArrayList<ThemeBean>()
            val contentSection = repo.sections[ContentType.THEME]
            contentSection?.getGroups()?.forEach {
                val theme = ThemeBean(it.getId(), it.getName())
                val beanList = ArrayList<ThemeItemBean>()
                it.getItems().forEach { treatment ->
                    beanList.add(
                        ThemeItemBean(
                            id = treatment.getId(),
                            starId = treatment.getStarId(),
                            effid = treatment.getEffid(),
                            categoryId = treatment.getCategory(),
                            videoUrl = treatment.getVideoUrl(),
                            pics = treatment.getPics()
                        )
                    )
                }
                theme.setItems(beanList)
                themes.add(theme)
            }
            themes.forEach { theme ->
                if (homeFragment.viewModel.getSectionView(theme.getId()) == null) {
                    val sectionView =
                        LayoutInflater.from(homeFragment.context)
                            .inflate(
                                R.layout.layout_home_recommend,
                                homeFragment.scroll_content_parent, false
                            )
                    val themeRecycle = sectionView.findViewById<RecyclerView>(R.id.recommend_list)
                    val themeName = sectionView.findViewById<TextView>(R.id.recommend_title)
                    themeName.text = theme.getName()
                    homeFragment.scroll_content_parent.addView(sectionView)
                    // The cache keys on the theme id and holds the RecyclerView, not the whole
                    // section view.
                    homeFragment.viewModel.mSectionViews[theme.getId()] = themeRecycle
                }
                val listView = homeFragment.viewModel.getSectionView(theme.getId())
                // A new adapter is built on every load, so a reload replaces the items of a cached
                // row. The items were set just above, so getItems is non-null here.
                val sectionAdapter = ThemeItemAdapter(
                    homeFragment.activity!!, theme.getId(),
                    theme.getItems()!!
                )
                // The layout manager is reassigned on every load as well, keeping each row
                // horizontal and in forward order.
                listView?.layoutManager =
                    LinearLayoutManager(
                        homeFragment.context,
                        RecyclerView.HORIZONTAL, false
                    )
                listView?.adapter = sectionAdapter
                sectionAdapter.onClickItemListener =
                    ThemeClickListener(
                        homeFragment,
                        theme
                    )
            }
        }
    }
}
