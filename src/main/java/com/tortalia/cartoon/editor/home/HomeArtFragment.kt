/*
 * Builds the home art screen: theme rows, each a horizontal RecyclerView of items, plus a banner
 * pager and a network tips panel. onViewCreated wires the retry button, sizes the footer and
 * observes the filter cache. It also registers a connectivity receiver, requests theme data when
 * nothing is cached and reports a page-show event. It then calls refreshBanners each time the ad
 * config store stops loading. refreshBanners binds each cached theme to a RecyclerView kept in the
 * view model by theme id, so later refreshes reuse the same rows.
 */
package com.tortalia.cartoon.editor.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.databinding.FragmentHomePictureBinding
import com.tortalia.cartoon.editor.home.bean.HomeBannerBean
import editor.base.BaseBindingModelFragment
import app.home.viewmodel.RecyclerViewModel
import app.theme.model.HomeTheme
import app.theme.model.ThemeItem
import app.theme.store.EmptyAction
import app.theme.store.FilterGroupRegistry
import app.theme.store.FilterGroupType
import app.theme.store.StringIgnoreAction
import app.swap.adapter.BannerPagerAdapter
import app.swap.adapter.ThemeAdapter
import app.ad.config.AdConfigManager
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import app.album.ui.PhotoFlowRouter
import app.banner.VipManager
import app.util.thread.DebugUtils
import app.serverclock.ActivityHelper
import app.serverclock.NetworkUtils
import app.ui.like.ReviewConfig
import app.common.AppContext
import d.c.a.a.createhome.ArtFragmentClickListener
import d.c.a.a.createhome.ArtFragmentObserver
import d.c.a.a.createhome.BannerLoadObserver
import app.album.ui.FunctionObserver
import d.c.a.a.createhome.HideLoadingAction
import d.c.a.a.createhome.HomeThemeClickListener
import d.c.a.a.createhome.ShowLoadingAction

class HomeArtFragment : BaseBindingModelFragment<FragmentHomePictureBinding, RecyclerViewModel>(),
    View.OnClickListener {
    var isVisibleToUser = false
    /**
     * Set when onPause stops auto-scroll and cleared when onResume restarts it, so each stop pairs
     * with one start and repeated callbacks do nothing; both only act while isVisibleToUser is
     * true.
     */
    var isPaused = false

    val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var isConnected = false
            // From API 23 a network counts as connected only if it has the validated capability;
            // older versions use activeNetworkInfo, where a null network gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val network = NetworkUtils.connectivityManager.activeNetwork
                val capabilities = NetworkUtils.connectivityManager.getNetworkCapabilities(network)
                isConnected =
                    capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                isConnected = NetworkUtils.connectivityManager.activeNetworkInfo?.isAvailable ?: false
            }
            if (!isConnected) {
                // Only the disconnected case is handled here: the tips panel is shown with top
                // padding equal to the status bar height, so its content sits below the bar.
                binding.scrollContent.networkTips.root.setPadding(0, ActivityHelper.getStatusBarHeight(context), 0, 0)
                binding.scrollContent.networkTips.root.visibility = View.VISIBLE
            }
        }
    }

    override fun isUseActivityViewModel(): Boolean {
        return false
    }

    override fun onGranted(permissions: Array<out String>) {
        val mainActivity = activity as? MainActivity ?: return

        // contentEquals compares element by element in order, so the granted array must match a
        // configured set exactly; the media set counts only on Android 13 or later.
        val hasPermission = when {
            permissions.contentEquals(ReviewConfig.readStoragePermissions) -> true
            mainActivity.isAndroid13OrLater() && permissions.contentEquals(ReviewConfig.mediaPermissions) -> true
            else -> false
        }

        // On a match the shared PhotoFlowRouter fields are filled in before the album starts; any
        // other permission set does nothing.
        if (hasPermission) {
            PhotoFlowRouter.targetType = 3
            PhotoFlowRouter.pendingTag = "3"
            mainActivity.startActivity(Intent(mainActivity, PhotoAlbumActivity::class.java))
        }
    }

    override fun onClick(v: View) {
        // The retry button asks the theme store for data again, passing callbacks that post
        // hide-loading and show-loading actions through DebugUtils.
        if (v == binding.scrollContent.networkTips.ivRetry) {
            FilterGroupRegistry.requireThemeStoreData(
                { DebugUtils.post(HideLoadingAction(this)) },
                { DebugUtils.post(ShowLoadingAction(this)) }
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scrollContent.networkTips.ivRetry.setOnClickListener(this)
        // The cast gives null if the parent is not a LinearLayout, and then no height is set.
        val layoutParams = binding.scrollContent.footerView.layoutParams as? LinearLayout.LayoutParams
        if (layoutParams != null) {
            // 46dp bar below the status bar
            val barHeight = (46 * AppContext.getAppContext().resources.displayMetrics.density + 0.5f).toInt()
            layoutParams.height = AppContext.getStatusBarHeight(context) + barHeight
        }
        binding.scrollContent.footerView.setLayoutParams(layoutParams)
        binding.picture.setOnClickListener(ArtFragmentClickListener(this))
        FilterGroupRegistry.cacheHolder
            .observe(viewLifecycleOwner, BannerLoadObserver(this))
        // Registered on the application context here and unregistered in onDestroy.
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        AppContext.getAppContext().registerReceiver(networkReceiver, intentFilter)
        // Theme data is requested only when the cache is empty.
        if (FilterGroupRegistry.themeCache.isEmpty()) {
            FilterGroupRegistry.requireThemeStoreData(EmptyAction, StringIgnoreAction)
        }
        TrackManager.getInstance()
        val eventReporter = EventReporter(AnalyticsEvent.HomePageShow)
        eventReporter.eventClass = if (VipManager.isInSubscribe()) "suber" else "nosuber"
        eventReporter.entrance = "photo"
        eventReporter.report()
        // Each time loading turns false the theme rows are rebuilt, so every finished config load
        // refreshes the lists.
        AdConfigManager.aiConfig.configStore.isLoading.observe(viewLifecycleOwner,
            FunctionObserver { loading: Boolean -> if (!loading) refreshBanners() })
    }

    override fun onPause() {
        super.onPause()
        if (isVisibleToUser && !isPaused) {
            isPaused = true
            binding.scrollContent.homePager.stopAutoScroll()
        }
    }


    override fun onResume() {
        super.onResume()
        if (isVisibleToUser && isPaused) {
            isPaused = false
            binding.scrollContent.homePager.startAutoScroll()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map holds RecyclerViews from this view's layout; clearing it makes the next
        // refreshBanners after a new view inflate fresh rows instead of reusing views from the
        // destroyed layout.
        viewModel.recyclerViews.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppContext.getAppContext().unregisterReceiver(networkReceiver)
    }

    /**
     * If the THEME group or its children are missing, the list stays empty and nothing on screen
     * changes.
     */
    fun refreshBanners() {
        val homeThemes = mutableListOf<HomeTheme>()
        // loadLocalizedName runs before the name is read, so HomeTheme copies whatever name it
        // sets.
        FilterGroupRegistry.themeCache[FilterGroupType.THEME]?.children?.forEach { theme ->
            theme.loadLocalizedName()
            val homeTheme = HomeTheme(theme.id, theme.name)
            val themeItems = theme.children.mapTo(ArrayList()) { item ->
                ThemeItem(
                    id = item.id,
                    name = item.name,
                    isVip = item.isVip,
                    itemType = item.itemType,
                    thumbnailIconUrl = item.thumbnailIconUrl,
                    thumbnailBannerUrl = item.thumbnailBannerUrl
                )
            }
            homeTheme.items = themeItems
            homeThemes.add(homeTheme)
        }
        homeThemes.forEach { theme ->
            if (viewModel.getRecyclerView(theme.id) == null) {
                val themeView = LayoutInflater.from(getContext())
                    .inflate(R.layout.theme_list_item, binding.scrollContent.contentContainer, false)
                val recyclerView = themeView.findViewById<RecyclerView>(R.id.rv_view)!!
                val textView = themeView.findViewById<TextView>(R.id.text_view)!!
                textView.text = theme.name
                binding.scrollContent.contentContainer.addView(themeView)
                viewModel.recyclerViews[theme.id] = recyclerView
            }
            val rv = viewModel.getRecyclerView(theme.id)
            // Every refresh sets a new adapter and layout manager, even on reused rows, so each
            // list shows the latest items; activity!! throws if the fragment is detached.
            val themeAdapter = ThemeAdapter(activity!!, theme.id, theme.items!!)
            rv?.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
            rv?.adapter = themeAdapter
            val themeItemClickListener = HomeThemeClickListener(this, theme)
            themeAdapter.listener = themeItemClickListener
        }
    }

    var pageAdapter: BannerPagerAdapter? = null

    var banners: ArrayList<HomeBannerBean>? = null

    var pageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                val currentBanners = banners
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

    var tabObserver: Observer<Int> = ArtFragmentObserver(this)

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
