/*
 * Shows the home picture tab: theme sections from ThemeRepository, each as a titled row with a
 * horizontal list, plus a network error layout with a retry button. onViewCreated does the setup.
 * It clears the cached row lists, wires the retry click, sizes the title bar, observes repository
 * state, registers the connectivity receiver, starts a theme load if none is cached and sends the
 * page-show events. Rows are built in loadThemeSections each time remote config reports that
 * loading has finished. The ViewModel's themeRvMap keeps one RecyclerView per section id across
 * those calls, so each row is inflated only once. The map is cleared when the view is created and
 * when the fragment is destroyed.
 */
package com.tortalia.cartoon.editor.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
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
import com.tortalia.cartoon.editor.databinding.FragmentHomePictureBinding
import com.tortalia.cartoon.editor.home.bean.HomeBannerBean

import lib.app.cartoon.editor.ad.remote.RemoteConfigManager
import lib.app.cartoon.editor.base.BaseBindingFragment
import lib.app.cartoon.editor.home.BannerCountObserver
import lib.app.cartoon.editor.home.RetryFailTask
import lib.app.cartoon.editor.home.RetrySuccessTask
import lib.app.cartoon.editor.home.ThemeItemClickListener
import lib.app.cartoon.editor.home.ThemeStateObserver
import lib.app.cartoon.editor.home.adapter.ThemeAdapter
import lib.app.cartoon.editor.home.adapter.ThemeItemAdapter
import lib.app.cartoon.editor.home.section.ThemeItem
import lib.app.cartoon.editor.home.section.ThemeSection
import lib.app.cartoon.editor.home.theme.ThemeRepository
import lib.app.cartoon.editor.home.theme.ThemeResType
import lib.app.cartoon.editor.home.viewmodel.HomePictureViewModel
import lib.app.cartoon.editor.subscribe.ui.SubscribeManager
import lib.app.cartoon.editor.utils.NetworkUtil
import lib.app.cartoon.editor.utils.ScreenUtil
import lib.app.cartoon.editor.utils.stats.StatisticEvent
import lib.base.core.util.AppUtils
import app.util.thread.DebugUtils as ThreadUtil
import lib.sdk.core.stats.StatsEvent
import lib.sdk.core.stats.StatsEventType
import lib.sdk.core.stats.StatsManager

import java.util.ArrayList

class HomePictureFragment :
    BaseBindingFragment<FragmentHomePictureBinding, HomePictureViewModel>(),
    View.OnClickListener {

    /**
     * Read only by PageChangeListener.onPageSelected; while it is null that callback returns at
     * once.
     */
    var banners: ArrayList<HomeBannerBean>? = null

    companion object {
        const val INITIAL_POSITION = 0
    }

    /**
     * 监听网络状态改变的广播
     */
    val netStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // On API 23 and up the active network counts only if it has the VALIDATED capability, not
        // merely a link. Older releases fall back to activeNetworkInfo.isAvailable. This receiver
        // only ever shows the error layout; nothing here hides it again when the connection
        // returns.
        override fun onReceive(context: Context, intent: Intent) {
            val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val manager: ConnectivityManager = NetworkUtil.connectivityManager
                val capabilities: NetworkCapabilities? = manager.getNetworkCapabilities(manager.activeNetwork)
                capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            } else {
                val info: NetworkInfo? = NetworkUtil.connectivityManager.activeNetworkInfo
                info != null && info.isAvailable
            }

            if (!isConnected) {
                getBinding().content.networkError.errorLayout.run {
                    // The top padding equals the status bar height, so the error content starts
                    // below the status bar rather than under it.
                    setPadding(
                        0,
                        ScreenUtil.getStatusBarHeight(context),
                        0,
                        0
                    )
                    visibility = View.VISIBLE
                }
            }
        }
    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        override fun onPageSelected(position: Int) {
            val data = banners ?: return
        }

        override fun onPageScrollStateChanged(state: Int) = Unit
    }

    var themeAdapter: ThemeAdapter? = null
    var pageChangeListener: PageChangeListener = PageChangeListener()
    var bannerObserver: Observer<Int> = BannerCountObserver(this)
    /**
     * Both flags start false. Banner pause and resume act only after isResumedOnce is true, and
     * isPaused makes each pause or resume happen once per transition, so repeated onPause or
     * onResume calls do not stack.
     */
    var isResumedOnce: Boolean = false
    var isPaused = false

    override fun isBannerEnabled(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when (v) {
            getBinding().content.networkError.retryButton -> {
                // Neither outcome is handled inline: each wraps a task built with this fragment
                // and hands it to ThreadUtil.runOnUiThread.
                ThemeRepository.loadThemes(
                    successAction = {
                        ThreadUtil.runOnUiThread(RetrySuccessTask(this))
                    },

                    failAction = {
                        ThreadUtil.runOnUiThread(RetryFailTask(this))
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The ViewModel map holds RecyclerViews that belong to this fragment's view tree.
        // loadThemeSections skips inflating any section id already in the map, so stale entries
        // would leave a new view without its rows.
        getViewModel().themeRvMap.clear()

        AppUtils.getApp().unregisterReceiver(netStatusReceiver)
    }

    override fun onPause() {
        super.onPause()

        if (isResumedOnce) {
            if (!isPaused) {
                isPaused = true
                getBinding().content.bannerView.pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isResumedOnce) {
            if (isPaused) {
                isPaused = false
                getBinding().content.bannerView.resume()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the map first makes a recreated view inflate fresh rows instead of reusing
        // RecyclerViews from the old hierarchy.
        getViewModel().themeRvMap.clear()

        getBinding().content.networkError.retryButton.setOnClickListener(this)

        getBinding().content.titleBar.run {
            val lp = layoutParams as? LinearLayout.LayoutParams
            if (lp != null) {
                // 46dp title bar plus the status bar
                val titleHeight = (46 * AppUtils.getApp().resources.displayMetrics.density + 0.5f).toInt()
                val statusBarHeight = AppUtils.getStatusBarHeight(this@HomePictureFragment.context)

                lp.height = statusBarHeight + titleHeight
            }
            layoutParams = lp
        }

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed, even if
        // the fragment lives on.
        ThemeRepository.stateLiveData.observe(viewLifecycleOwner, ThemeStateObserver(this))

        AppUtils.getApp().registerReceiver(netStatusReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        // The load starts only when nothing is cached and passes no-op callbacks. Any reaction to
        // it has to come through observers such as the state one above.
        if (ThemeRepository.themeMap.isEmpty()) {
            ThemeRepository.loadThemes({}, {})
        }

        AppUtils.logEvent(StatisticEvent("f000_hp_show"))

        StatsManager.getInstance()
        val event = StatsEvent(StatsEventType.HomePageShow).apply {
            // The user type is set from the current subscription state when the page is shown.
            userType = if (SubscribeManager.isSubscribed()) {
                "suber"
            } else {
                "nosuber"
            }
            entrance = "photo"
        }
        event.send()

        // This can fire more than once, which is why loadThemeSections reuses rows already in the
        // map instead of adding duplicates.
        RemoteConfigManager.instance.repository.loadingLiveData.observe(viewLifecycleOwner) {
            if (!it) {
                loadThemeSections()
            }
        }
    }

    /**
     * Copies the repository's THEME groups into ThemeSection and ThemeItem objects, keeping their
     * order. For each section it then makes sure a row exists and gives its list a new layout
     * manager and adapter. If themeMap has no THEME entry, the list stays empty and nothing
     * changes. Calling it again rebinds existing rows with fresh adapters instead of adding rows.
     */
    fun loadThemeSections() {
        val sections = ArrayList<ThemeSection>()
        val themeSections = ThemeRepository.themeMap[ThemeResType.THEME]?.groups

        if (themeSections != null) {
            for (section in themeSections) {
                section.type
                val s = ThemeSection(section.id, section.name)
                val rs = ArrayList<ThemeItem>()
                for (item in section.resources) {
                    val r = ThemeItem(item.id, item.name, item.isLocked, item.resType, item.cover, item.thumbnail)
                    rs.add(r)
                }

                s.items = rs
                sections.add(s)
            }
        }

        for (section in sections) {
            if (getViewModel().getThemeRv(section.id) == null) {
                // each section gets its own row view and list, created only once
                val view = LayoutInflater.from(context).inflate(2131427418, getBinding().content.themeContainer, false)
                val newRv = view.findViewById<RecyclerView>(R.id.rv_theme_item_list)
                view.findViewById<TextView>(R.id.tv_theme_title).text = section.name

                getBinding().content.themeContainer.addView(view)

                getViewModel().themeRvMap[section.id] = newRv
            }
            val rv = getViewModel().getThemeRv(section.id)

            // activity!! throws if the fragment is not attached when this runs. items is assigned
            // in the loop above, so its !! holds for every section built here.
            val adapter = ThemeItemAdapter(
                activity!!,
                section.id,
                section.items!!
            )

            rv?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            rv?.adapter = adapter

            // The listener is set on the new adapter, so each rebind also gets a fresh listener
            // bound to that section.
            adapter.onClickItemListener = ThemeItemClickListener(this, section)
        }
    }
}
