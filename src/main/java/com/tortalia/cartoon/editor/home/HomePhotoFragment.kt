/*
 * Runs the photo home screen: a banner pager plus one horizontal list per theme, built when theme
 * data arrives from ThemeRepository. onViewCreated sizes the top spacer, observes themeLiveData,
 * registers a network receiver and starts a load if no themes are cached. Each non-null theme
 * emission rebuilds the banner adapter and, per theme, inflates a titled RecyclerView only the
 * first time, storing it in the view model so later emissions reuse it. bannerObserver sets
 * hasPendingRefresh, and only after that do onPause and onResume pause and refresh the pager. A
 * null theme value or a lost connection shows the network-status bar.
 */
package com.tortalia.cartoon.editor.home

import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.ad.FatAdManager
import com.tortalia.cartoon.editor.base.BaseFragment
import com.tortalia.cartoon.editor.billing.subscribe.SubscribeManager
import com.tortalia.cartoon.editor.home.adapter.BannerAdapter
import com.tortalia.cartoon.editor.home.adapter.ThemeAdapter
import com.tortalia.cartoon.editor.home.bean.HomeBannerBean
import com.tortalia.cartoon.editor.home.data.ThemeRepository
import com.tortalia.cartoon.editor.home.transformer.PageTransformer
import com.tortalia.cartoon.editor.home.viewmodel.HomeViewModel
import com.tortalia.cartoon.editor.home.widget.HomeViewPager
import com.tortalia.cartoon.editor.util.DisplayUtils
import com.tortalia.cartoon.editor.util.NetworkMonitor
import com.tortalia.cartoon.editor.util.remote.bean.BannerType
import com.tortalia.cartoon.editor.util.stat.StatEvent
import com.common.lib.utils.AppUtils
import com.sdk.base.stat.StatEventType
import com.sdk.base.stat.StatManager
import app.util.thread.DebugUtils as ThreadHelper

/**
 * Implements View.OnClickListener only for the home_refresh button; onClick ignores every other
 * view.
 */
class HomePhotoFragment : BaseFragment<HomeViewModel>(), View.OnClickListener {

    private var bannerAdapter: BannerAdapter? = null
    /**
     * Shared by the banner adapter, its click listener and pageChangeListener; replaced each time
     * the adapter is rebuilt.
     */
    private var banners: ArrayList<HomeBannerBean>? = null
    /**
     * Stays false until hasPendingRefresh is set, so onPause and onResume alternate it only after
     * a banner update.
     */
    private var isPaused = false
    /**
     * Set by bannerObserver and never reset, so it only marks that the pager has been refreshed at
     * least once.
     */
    private var hasPendingRefresh = false

    /**
     * Only shows the bar on loss of connection; hiding happens when theme data arrives or through
     * the refresh button's first callback.
     */
    private val netStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isConnected = NetworkMonitor.isNetworkAvailable()
            if (!isConnected) {
                findViewById<View>(R.id.net_status_parent)?.setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0)
                findViewById<View>(R.id.net_status_parent)?.visibility = View.VISIBLE
            }
        }
    }

    override fun isTitleBarVisible(): Boolean = false

    override fun getLayoutId(): Int? = R.layout.fragment_photo

    // Looks up a view in this fragment's root view; null while no view exists.
    private fun <T : View> findViewById(id: Int): T? = view?.findViewById<T>(id)

    override fun onDestroyView() {
        super.onDestroyView()
        // The stored RecyclerViews belong to this fragment's views, so they are cleared with them to
        // avoid holding them past their lifetime.
        viewModel.themeRecycles.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkMonitor.unregisterReceiver(netStatusReceiver)
    }

    override fun onPause() {
        super.onPause()
        // The !! assumes the view still exists when a banner update has already been observed.
        if (hasPendingRefresh && !isPaused) {
            isPaused = true
            findViewById<HomeViewPager>(R.id.home_banner_view)!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasPendingRefresh && isPaused) {
            isPaused = false
            findViewById<HomeViewPager>(R.id.home_banner_view)!!.refresh()
        }
        val banner = findViewById<LinearLayout>(R.id.fat_middle_banner_layout)
        FatAdManager.showFatMiddle(banner)
        // The adapter is rebuilt with BannerItemClick whenever the view model's current banner
        // value differs from FatAdManager.currentBannerKey; otherwise the existing one stays.
        if (viewModel.getCurrentBanners() != FatAdManager.currentBannerKey) {
            banners = viewModel.getBanners()
            bannerAdapter = BannerAdapter(context!!, banners!!)
            bannerAdapter!!.setOnItemClickListener(BannerItemClick(this, banners!!))
            findViewById<ViewPager>(R.id.home_banner_view)?.adapter = bannerAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findViewById<ImageView>(R.id.home_refresh)!!.setOnClickListener(this)
        findViewById<View>(R.id.top_space)!!.setLayoutParams(
            when (val params = findViewById<View>(R.id.top_space)!!.layoutParams) {
                !is LinearLayout.LayoutParams -> null
                else -> params.apply {
                    // 46 dp converted to pixels and rounded, plus the status bar height; for
                    // example, at density 2.625 this gives 120.75 + 0.5 = 121.25, so 121 px plus
                    // the status bar.
                    height = (46 * AppUtils.getApplication().resources.displayMetrics.density + 0.5f).toInt() +
                            AppUtils.getStatusBarHeight(context)
                }
            }
        )

        // A non-null value rebuilds the banners and theme lists; a null value means no theme data
        // and shows the network bar instead.
        ThemeRepository.themeLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                findViewById<View>(R.id.net_status_parent)?.visibility = View.GONE
                banners = viewModel.getBanners()
                bannerAdapter = BannerAdapter(context!!, banners!!)
                findViewById<HomeViewPager>(R.id.home_banner_view)!!.apply {
                    offscreenPageLimit = 3
                    setPageTransformer(true, PageTransformer())
                    addOnPageChangeListener(pageChangeListener)
                }
                // Unlike onResume, this path attaches BannerPageClick, so the listener type
                // depends on which method built the adapter last.
                bannerAdapter!!.setOnItemClickListener(BannerPageClick(this, banners!!))
                viewModel.bannerLiveData.observe(viewLifecycleOwner, bannerObserver)
                findViewById<HomeViewPager>(R.id.home_banner_view)?.adapter = bannerAdapter

                // A view is inflated and added only when the view model has no RecyclerView for
                // the theme id, so repeated emissions do not duplicate rows; onDestroyView clears
                // the map, so a new view gets fresh rows.
                viewModel.themeTemplates.forEach { theme ->
                    if (viewModel.getThemeRecycle(theme.id) == null) {
                        val view = LayoutInflater.from(context)
                            .inflate(R.layout.frag_home_photo_layout_template_view, findViewById<LinearLayout>(R.id.scroll_content_parent), false)
                        val recyclerView = view.findViewById<RecyclerView>(R.id.layout_recycle)
                        val title: TextView = view.findViewById(R.id.layout_title)
                        title.text = theme.name
                        findViewById<LinearLayout>(R.id.scroll_content_parent)!!.addView(view)
                        viewModel.setThemeRecycle(theme.id, recyclerView)
                    }

                    val themeRecycle = viewModel.getThemeRecycle(theme.id)
                    // A new adapter and layout manager replace the old ones on every emission;
                    // theme.items must be non-null.
                    ThemeAdapter(activity!!, theme.id, theme.items!!).apply {
                        themeRecycle?.layoutManager = LinearLayoutManager(this@HomePhotoFragment.context, LinearLayoutManager.HORIZONTAL, false)
                        themeRecycle?.adapter = this
                        setOnItemClickListener(ThemeClickListener(this@HomePhotoFragment, theme))
                    }
                }
            } else {
                // The top padding pushes the bar below the status bar.
                findViewById<View>(R.id.net_status_parent)?.setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0)
                findViewById<View>(R.id.net_status_parent)?.visibility = View.VISIBLE
            }
        }

        NetworkMonitor.registerReceiver(netStatusReceiver)

        // Both callbacks are no-ops here; the screen reacts only through themeLiveData.
        if (ThemeRepository.themes.isEmpty()) {
            ThemeRepository.load({}, {})
        }
        AppUtils.trackEvent(StatEvent("f000_hp_show"))

        // Records the home-page view tagged with subscription status and the "photo" page.
        StatManager.getInstance().track(StatEventType.HomePageShow).apply {
            userType = if (SubscribeManager.isSubscribed()) "suber" else "nosuber"
            page = "photo"
        }.track()
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // The pager position is mapped onto the list by modulo; for example, position 7 with 3
            // banners selects index 1.
            banners?.get(position % banners!!.size)?.apply {
                if (type == BannerType.Fat) {
                    StatManager.getInstance().track(StatEventType.FatTopShow).track()
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * The emitted Int is ignored; any emission redraws the banner pages and refreshes the pager.
     */
    private val bannerObserver = Observer<Int> {
        bannerAdapter?.notifyDataSetChanged()
        findViewById<HomeViewPager>(R.id.home_banner_view)!!.refresh()
        hasPendingRefresh = true
    }

    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.home_refresh)) {
            // Each callback looks up the view again, so if the fragment's view is gone by then the
            // safe call skips the update.
            ThemeRepository.load({
                ThreadHelper.execute {
                    findViewById<View>(R.id.net_status_parent)?.visibility = View.GONE
                }
            }, {
                ThreadHelper.execute {
                    findViewById<View>(R.id.net_status_parent)?.visibility = View.VISIBLE
                }
            })
        } // 刷新
    }

    /**
     * Fat banners go to FatAdManager; any other banner opens HomeBannerDetailActivity with a
     * shared-element transition named by the clicked view's tag, which must be non-null.
     */
    fun onBannerClick(item: HomeBannerBean, position: Int, realPosition: Int, view: View) {
        if (item.type == BannerType.Fat) {
            StatManager.getInstance().track(StatEventType.FatTopClick).track()
            FatAdManager.onFatClick(activity)
        } else {
            val options = ActivityOptions.makeSceneTransitionAnimation(
                activity,
                view,
                view.tag.toString()
            )
            val hostActivity = activity!!
            val intent = Intent(hostActivity, HomeBannerDetailActivity::class.java).apply {
                putExtra("banner_position", position)
                putExtra("banner_real_position", realPosition)
                putExtra("home_banner_bean", item)
            }
            // Started with request code 5, passing both positions and the bean so the detail
            // screen can locate the banner.
            hostActivity.startActivityForResult(intent, 5, options.toBundle())
        }
        // Tracked for both branches, with the banner id as the value.
        AppUtils.trackEvent(StatEvent(eNm = "c000_hp_banner", r = item.id.toString()))
    }
}
