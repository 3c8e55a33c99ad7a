/*
 * Hosts three home tabs as fragments in R.id.container and switches between them with showTab,
 * which is driven by the bottom bar's onTypeChanged and by the starting tab chosen in onCreate.
 * Tab switches are counted in the view model and stored in SpCache, so the count carries over
 * between launches and can trigger interstitial ad requests for users who are not subscribed. When
 * a child activity returns, onActivityReenter stores its result code and intent and scrolls the
 * art tab; the shared element callback later reads that stored state to pick the view to animate
 * back to. Permission results, the 274 activity result and back presses are passed on to the child
 * fragment that applies.
 */
package com.tortalia.cartoon.editor.home

import android.app.SharedElementCallback
import android.content.Intent
import android.os.Bundle
import android.transition.ChangeTransform
import android.transition.Slide
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.ActivityHomeBinding
import com.tortalia.cartoon.editor.home.widget.HomeBottomBar
import com.tortalia.cartoon.editor.home.widget.HomeNavBar
import com.tortalia.cartoon.editor.settings.SettingsActivity

import app.common.AppContext
import ad.fusing.bridge.AdShowListener
import ad.fusing.bridge.ContextAdListener
import d.c.a.a.createhome.AiCreateFragment
import d.c.a.a.createhome.DiamondVisibilityObserver
import d.c.a.a.createhome.HomeVideoFragment
import d.c.a.a.createhome.MainInsetsListener
import d.c.a.a.createhome.ModeType
import d.c.a.a.createhome.TransitionStartListener
import app.ai.config.AiConfig
import app.home.viewmodel.CounterViewModel
import app.ui.like.ReviewConfig
import app.serverclock.ActivityHelper
import app.serverclock.ReservedHolder
import app.serverclock.SubscriptionListener
import app.subscribe.ProductKind
import app.subscribe.model.EditType
import app.banner.VipManager
import app.ui.callback.BackPressHandler
import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import app.analytics.TrackManager
import app.util.LogUtils
import app.util.SpCache
import app.subscribe.billing.SubscribeManager

class MainActivity : BaseBindingModelActivity<ActivityHomeBinding, CounterViewModel>(), HomeBottomBar.OnTypeChangedListener, HomeNavBar.NavBarListener {

    private var adHelper: ReservedHolder? = null
    /**
     * Each tab fragment is created lazily once and reused, so showTab shows the same instance
     * again instead of adding a new one.
     */
    private val artFragment by lazy { HomeArtFragment() }
    val swapFragment by lazy { HomeVideoFragment() }
    val aiFragment by lazy { AiCreateFragment() }

    /**
     * Result code and intent from the last onActivityReenter, kept so that sharedElementCallback
     * can read them when the return transition maps its views.
     */
    private var reenterResultCode = -1
    private var reenterIntent: Intent? = null

    companion object {
        const val defaultIndex = 0
    }

    override fun onSearchClick() {
        startActivity(Intent(this, SettingsActivity::class.java))
        VipManager.isInSubscribe()
    }

    /**
     * Only one fragment receives the grant: aiFragment if it is added and visible, otherwise
     * artFragment under the same test; swapFragment is never given it.
     */
    override fun onGranted(permissions: Array<out String>) {
        if (aiFragment.isAdded && !aiFragment.isHidden) {
            aiFragment.onGranted(permissions)
        } else if (artFragment.isAdded && !artFragment.isHidden) {
            artFragment.onGranted(permissions)
        }
    }

    override fun onDenied(permissions: Array<out String>) {
        // contentEquals compares element by element and in order, so the toast shows only when the
        // denied array matches readStoragePermissions exactly.
        if (permissions.contentEquals(ReviewConfig.readStoragePermissions)) {
            Toast.makeText(this, getString(R.string.mygallery_permission_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDiamondClick() {
        VipManager.startSubscribeActivity(this, EditType.HomeIcon)
    }

    /**
     * The counter is written to SpCache on each switch, and onCreate reads it back. For example,
     * counts 5, 10 and 15 pass the modulo test, while 0 is excluded even though it is a multiple
     * of 5.
     */
    override fun onTypeChanged(type: ModeType) {
        showTab(type)
        //Home页点击次数统计
        viewModel.count++
        SpCache.getInstance().putInt("main_tab_switch_times", viewModel.count)
        val count = viewModel.count
        //每切换5次请求一次插屏广告
        if (count != 0 && count % 5 == 0) {
            val application = AppContext.getApplication()
            val adEntrance = AdEntrance.CloseEditActivityInteraction
            // Subscribers and ad-free users skip the request entirely, although the count is still
            // increased and saved.
            if (!VipManager.isInSubscribe() && !VipManager.isAdFree()) {
                LogUtils.log("AdManager", "\u5f00\u59cb\u8bf7\u6c42\u63d2\u5c4f\u5e7f\u544a")
                val params = LinkedHashMap<String, Any>()
                val adType = adEntrance.code
                val adId = adEntrance.virtualId ?: throw Exception("\u5e7f\u544a\u8bf7\u6c42\u5fc5\u987b\u6709\u6a21\u5757id")
                // The request takes its type and id from the entrance; the listener gets the
                // application context rather than this activity.
                val task = AdCallManager.obtainCall(AdRequest(null, adType, adId, params, null))
                task.setCallback(ContextAdListener(application))
                task.setBehaviorCallback(AdShowListener(adEntrance))
                AdCallManager.enqueue(task)
            }
        }
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        reenterResultCode = resultCode
        reenterIntent = data
        // Code 3 returns to a theme list in the art tab and code 5 returns to a banner page; any
        // other code only records the state and calls super.
        when (resultCode) {
            3 -> {
                // Both extras default to -1, so a missing intent or a missing extra fails the
                // check below and nothing is scrolled.
                val position = data?.getIntExtra("home_theme_position", -1) ?: -1
                val themeId = data?.getIntExtra("home_theme_id", -1) ?: -1
                if (position > -1 && themeId > -1) {
                    artFragment.run {
                        val recyclerView = viewModel.recyclerViews[themeId]
                        recyclerView?.scrollToPosition(position)
                        // Holds the enter transition until the scrolled RecyclerView is about to
                        // draw, so the target cell exists when the animation starts; without a
                        // RecyclerView for the theme nothing would start it again, so it is not held.
                        if (recyclerView != null) {
                            activity?.postponeEnterTransition()
                            recyclerView.viewTreeObserver?.addOnPreDrawListener(TransitionStartListener(recyclerView, this))
                        }
                    }
                }
            }

            5 -> {
                val index = data?.getIntExtra("banner_real_position", -1) ?: -1
                if (index > -1) {
                    // Moves the art tab's home pager to the banner page the child activity
                    // reported.
                    artFragment.binding.scrollContent.homePager.currentItem = index
                }
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    /**
     * Replaces the default name-to-view mapping on return with the cell tagged with the stored
     * position inside the stored theme's RecyclerView, so the animation lands on that cell.
     */
    private val sharedElementCallback = object : SharedElementCallback() {
        override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
            super.onMapSharedElements(names, sharedElements)
            if (reenterResultCode == 3) {
                val position = reenterIntent?.getIntExtra("home_theme_position", -1) ?: -1
                val themeId = reenterIntent?.getIntExtra("home_theme_id", -1) ?: -1
                if (themeId != -1 || position != -1) {
                    artFragment.viewModel.recyclerViews[themeId]?.findViewWithTag<ConstraintLayout>(position)?.let { view ->
                        names?.clear()
                        sharedElements?.clear()
                        names?.add(view.transitionName)
                        sharedElements?.put(view.transitionName, view) //如果是resultCode为3，那么进行共享元素动画
                    }
                    // Clearing the intent makes later mappings read -1 for both values. For
                    // example, if a second mapping runs with reenterResultCode still 3, both
                    // extras come back as -1 and the check fails, so the default mapping from
                    // super is kept.
                    reenterIntent = null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppContext hooks run immediately before and after super.onCreate.
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)

        ActivityHelper.applyInsets(this, MainInsetsListener(this))

        // Restores the switch count before any tab change, so the every-fifth-switch check
        // continues from the stored total.
        viewModel.count = SpCache.getInstance().preferences.getInt("main_tab_switch_times", 0)

        adHelper = ReservedHolder()
        binding.dividerView.updateLayoutParams<LinearLayout.LayoutParams> { height = AppContext.getStatusBarHeight(this@MainActivity) }
        // Sets the diamond's starting visibility from the current subscription state; the observer
        // below updates it when that state changes.
        if (VipManager.isInSubscribe()) {
            binding.navBar.setDiamondVisibility(View.GONE)
        } else {
            binding.navBar.setDiamondVisibility(View.VISIBLE)
        }
        VipManager.subscribeState.observe(this, DiamondVisibilityObserver(this))

        // These window transitions and the exit callback work together with onActivityReenter for
        // the shared element return animation.
        window.sharedElementExitTransition = Slide()
        window.sharedElementReenterTransition = ChangeTransform()
        window.allowReturnTransitionOverlap = true
        setExitSharedElementCallback(sharedElementCallback)
        binding.navBar.setClickListener(this)
        binding.bottomBar.setClickListener(this)

        //设置默认界面
        var currentTab = ModeType.Art
        // In the CN region the start tab is always Art. Elsewhere it is read from the saved tab
        // type, and it falls back to UnKnown when no ModeType has the stored value.
        if (!AiConfig.isCnRegion()) {
            var type = SpCache.getInstance().preferences.getInt("home_show_tab_type", -1)
            currentTab = ModeType.values().firstOrNull { it.value == type } ?: ModeType.UnKnown
            if (currentTab == ModeType.UnKnown) {
                //确定默认的tab是什么
                val id = TrackManager.getInstance().deviceId
                // Picks the tab from substrings of the device id. For example, an id containing
                // "hair" gives Art and one containing "reface" gives Swap; a null id or one with
                // no match gives Ai. The Swap substrings are tested first.
                currentTab = if (id != null) {
                    if (id.contains("gufeng") || id.contains("reface") || id.contains("hotface")) {
                        ModeType.Swap
                    } else if (id.contains("cart") || id.contains("hair") || id.contains("aging") || id.contains("palm")) {
                        ModeType.Art
                    } else {
                        ModeType.Ai
                    }
                } else {
                    ModeType.Ai
                }
            }
        }

        //默认进入的Fragment
        showTab(currentTab)
        // Keeps the bottom bar's selection in step with the tab shown here, which may come from
        // the saved type or from the device id.
        binding.bottomBar.updateType(currentTab)
    }

    private fun showTab(type: ModeType) {
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_animation_over_out)

        // UnKnown has no fragment of its own and maps to the art fragment.
        val shownFragment = when (type) {
            ModeType.Art -> artFragment
            ModeType.Swap -> swapFragment
            ModeType.Ai -> aiFragment
            ModeType.UnKnown -> artFragment
        }

        if (shownFragment.isAdded) {
            transaction.show(shownFragment).commitAllowingStateLoss()
        } else {
            transaction.add(R.id.container, shownFragment).commitAllowingStateLoss()
        }

        // Marks for hiding each attached fragment whose class does not match the requested tab
        // type.
        supportFragmentManager.fragments.forEach { fragment ->
            val shown = when (type) {
                ModeType.Art -> fragment is HomeArtFragment
                ModeType.Swap -> fragment is HomeVideoFragment
                ModeType.Ai -> fragment is AiCreateFragment
                ModeType.UnKnown -> false
            }
            if (!shown) {
                transaction.hide(fragment)
            }
        }
        // Saves the tab type, so the next launch outside the CN region starts on this tab.
        SpCache.getInstance().putInt("home_show_tab_type", type.value)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 274 is handled: subscriptions are queried for every product id, and
        // the result is passed to each attached HomeArtFragment.
        if (requestCode == 274) {
            try {
                if (adHelper != null) {
                    SubscribeManager.querySubscriptions(ProductKind.allProductIds.toList(), SubscriptionListener())
                }
                supportFragmentManager.fragments.forEach {
                    if (it is HomeArtFragment) {
                        it.onActivityResult(requestCode, resultCode, data)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun onBackPressed() {
        var consumed = false
        val fm = supportFragmentManager
        // Asks fragments from the most recently added backwards, and any() stops at the first
        // visible BackPressHandler that returns true, so at most one fragment consumes the press.
        if (fm.fragments.asReversed().any {
                it != null && it.isVisible && it.userVisibleHint && it is BackPressHandler && it.onBackPressed()
            }) {
            return
        }
        // If no fragment consumed the press, a fragment back stack entry is popped before the
        // activity's default back handling is used.
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
            consumed = true
        }
        if (!consumed) {
            super.onBackPressed()
        }
    }
}
