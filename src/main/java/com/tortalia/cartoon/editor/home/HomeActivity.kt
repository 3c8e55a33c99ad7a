/*
 * Runs the home screen by switching between a photo fragment and a video fragment inside the
 * container layout, and it saves the chosen tab in preferences so the next launch opens the same
 * one. onCreate does the setup: keyboard padding, status-bar sizing, the subscription badge,
 * shared-element transitions, ad SDK start-up and the bar click listeners, and then it shows the
 * restored tab. Bar clicks come back through the listener callbacks here. Tab clicks hide one
 * fragment and show the other, and the edit button asks for storage access and opens the album
 * once it is granted. On return from a theme or banner screen, onActivityReenter records the
 * result code and intent, and the shared-element callback reads them later to pick the returning
 * view.
 */
package com.tortalia.cartoon.editor.home

import android.app.SharedElementCallback
import android.content.Intent
import android.os.Bundle
import android.transition.ChangeTransform
import android.transition.Slide
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.base.BaseActivity
import com.tortalia.cartoon.editor.home.widget.HomeBottomBar
import com.tortalia.cartoon.editor.home.widget.HomeNavBar
import com.tortalia.cartoon.editor.home.widget.HomeViewPager
import com.tortalia.cartoon.editor.settings.SettingsActivity
import com.facebook.ads.AudienceNetworkAds
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.logging.MoPubLog

import common.app.cartoon.editor.album.AlbumLaunchState
import common.app.cartoon.editor.billing.SkuConfig
import common.app.cartoon.editor.billing.manager.SubscribeManager
import common.app.cartoon.editor.billing.source.SubscribeSource
import common.app.cartoon.editor.entrance.SubscribeEntrance
import common.app.cartoon.editor.home.HomeVideoFragment
import common.app.cartoon.editor.home.ThemeItemPreDrawListener
import common.app.cartoon.editor.home.VipStateObserver
import common.app.cartoon.editor.home.adapter.ThemePagerAdapter
import common.app.cartoon.editor.util.BillingQueryCallback
import common.app.cartoon.editor.util.KeyboardInsetHelper
import common.app.cartoon.editor.util.PurchaseHelper
import common.app.cartoon.editor.util.stat.StatEvent
import common.sdk.ads.facebook.AudienceInitListener
import common.sdk.ads.mopub.MoPubInitListener
import common.sdk.base.prefs.PreferencesHelper
import common.sdk.base.statistics.StatisticsSDK
import common.sdk.billing.client.BillingHelper
import common.toolkit.android.ext.AppUtils

import i.uec.iuee.iueeuefu12b

class HomeActivity : BaseActivity(), HomeBottomBar.BottomBarClickListener, HomeNavBar.NavBarClickListener {
    /**
     * Each tab is persisted by its value. UnKnown (-1) stands for a saved value that is missing or
     * not recognised, and -1 is also the default when reading the preference.
     */
    enum class TabType(val value: Int) {
        Photo(0), Video(1), UnKnown(-1);

        companion object
    }

    companion object {
        /**
         * These permissions are requested on edit. onPermissionsGranted and onPermissionsDenied
         * compare the returned array to this one by content, so only this exact set opens the
         * album or shows the toast.
         */
        @JvmField
        val storagePermissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE")
    }

    /**
     * Holds the result code from the latest onActivityReenter and is read by
     * sharedElementCallback. It stays -1 until a reenter happens.
     */
    var reenterResultCode = -1
    /**
     * Holds the intent from the latest reenter. The shared-element callback sets it to null after
     * handling result 3, so later mappings read -1 for both extras and return early.
     */
    var reenterIntent: Intent? = null
    /**
     * Created in onCreate. onActivityResult runs the billing query only while this is non-null.
     */
    var helper: PurchaseHelper? = null

    /**
     * Built on first access and reused afterwards, so hide and show always act on the same
     * instance and the identity check in showFragment works.
     */
    val photoFragment: HomePhotoFragment by lazy {
        HomePhotoFragment()
    }

    val videoFragment: HomeVideoFragment by lazy {
        HomeVideoFragment()
    }


    /**
     * Fragments that were never added are skipped because there is nothing to hide. The state-loss
     * commit lets this run even after the activity state is saved.
     */
    fun hideFragment(fragment: Fragment) {
        if (fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_over_in,
                    R.anim.fragment_over_out
                )
                .hide(fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Writes the tab value under the key that onCreate reads back on the next launch.
     */
    fun saveTabType(type: TabType) {
        PreferencesHelper.getInstance()
            .putInt("home_show_tab_type", type.value)
    }

    /**
     * Adds the fragment to the container on its first show and only shows it after that, so each
     * fragment is added once. Any fragment other than videoFragment is saved as the Photo tab.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_over_in,
                R.anim.fragment_over_out
            )
            .apply {
                if (fragment.isAdded) {
                    show(fragment).commitAllowingStateLoss()
                } else {
                    add(R.id.containerLayout, fragment).commitAllowingStateLoss()
                }
            }
        if (fragment == videoFragment) {
            saveTabType(TabType.Video)
        } else {
            saveTabType(TabType.Photo)
        }
    }

    override fun getLayoutId() = R.layout.home_act_main

    override fun onCreate(savedInstanceState: Bundle?) {
        iueeuefu12b.sn(this)
        AppUtils.prepareWindow(this)
        super.onCreate(savedInstanceState)
        AppUtils.applyStatusBarStyle(this)
        KeyboardInsetHelper.observe(this, object : KeyboardInsetHelper.Listener {
            override fun onKeyboardVisibilityChanged(visibility: Boolean, insets: Int) {
                // Bottom padding matches the keyboard height while it is shown and is reset when it
                // hides.
                findViewById<ConstraintLayout>(R.id.motionLayout).setPadding(0, 0, 0, if (visibility) insets else 0)
                videoFragment.showKeyboard = visibility
                val bottomBar = findViewById<HomeBottomBar>(R.id.bottomBar)
                // bar height in dp, smaller while the keyboard is shown
                val barHeight = if (visibility) 57 else 75
                val barHeightView = bottomBar.findViewById<FrameLayout>(R.id.bar_height_view)
                val layoutParams = barHeightView.layoutParams as? ConstraintLayout.LayoutParams
                // Converts dp to pixels with rounding. At density 2.75, 57 dp gives 156.75 + 0.5 =
                // 157 px and 75 dp gives 206.25 + 0.5 = 206 px.
                layoutParams?.height = (barHeight * application.resources.displayMetrics.density + 0.5f).toInt()
                barHeightView.layoutParams = layoutParams
            }
        })
        helper = PurchaseHelper()
        val statusBarHeight = AppUtils.getStatusBarHeight(this)
        // Gives the status bar background the real status bar height. The cast expects
        // LinearLayout params and throws if the view sits in another parent type.
        findViewById<View>(R.id.status_bar_bg)!!.let {
            val layoutParams = it.layoutParams as (LinearLayout.LayoutParams)
            layoutParams.height = statusBarHeight
            it.layoutParams = layoutParams
        }
        // Non-VIP users see the subscribe diamond and an entry impression event is tracked. VIP
        // users have the diamond hidden.
        if (SubscribeManager.isVip()) {
            findViewById<ImageView>(R.id.subscribe_diamond).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.subscribe_diamond).visibility = View.VISIBLE
            AppUtils.trackEvent(StatEvent("f000_sub_ent", type = "3", source = "1"))
        }

        // Later VIP state changes go to VipStateObserver, with this activity passed as the
        // lifecycle owner.
        SubscribeManager.vipState.observe(this, VipStateObserver(this))
        window.sharedElementExitTransition = Slide()
        window.sharedElementReenterTransition = ChangeTransform()
        window.allowReturnTransitionOverlap = true
        // This callback decides which view becomes the shared element when returning from a theme
        // screen.
        setExitSharedElementCallback(sharedElementCallback)

        // Saved values map back to a tab by value. For example, a stored 1 gives Video, while -1
        // or 7 give UnKnown.
        val saveTabType = PreferencesHelper.getInstance().getPreferences().getInt("home_show_tab_type", -1)
        val showFragmentType = TabType.values().find {
            it.value == saveTabType
        } ?: TabType.UnKnown

        val showVideoTab = when (showFragmentType) {
            TabType.Video -> {
                true
            }
            TabType.Photo -> {
                false
            }
            else -> {
                // With no usable saved tab, the video tab is chosen only when the channel name
                // contains one of these substrings. A null channel falls back to the photo tab.
                val channel = StatisticsSDK.getInstance().getChannel()
                channel != null && (channel.contains("gufeng") || channel.contains("reface") || channel.contains("hotface"))
            }
        }
        // The same flag sets the bottom bar icons below, so the highlighted icon matches the
        // fragment shown here.
        showFragment(if (showVideoTab) videoFragment else photoFragment)

        // Audience Network is initialised only when it is not already set up, while the MoPub
        // start-up below runs on every onCreate.
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds.buildInitSettings(this)
                .withInitListener(AudienceInitListener())
                .initialize()
        }
        SdkConfiguration.Builder("")
            .withLogLevel(MoPubLog.LogLevel.DEBUG)
            .build()
            .let { configuration ->
                MoPub.initializeSdk(this, configuration, MoPubInitListener)
            }
        findViewById<HomeNavBar>(R.id.navBar).setClickListener(this)
        findViewById<HomeBottomBar>(R.id.bottomBar).let { bottomBar ->
            bottomBar.setClickListener(this)
            bottomBar.findViewById<ImageView>(R.id.btn_photo)
                .setImageResource(if (showVideoTab) R.drawable.home_ic_pic_normal else R.drawable.home_ic_pic_selected)
            bottomBar.findViewById<ImageView>(R.id.btn_video)
                .setImageResource(if (showVideoTab) R.drawable.home_ic_video_selected else R.drawable.home_ic_video_normal)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Hides the other fragment before showing this one, and showFragment also saves the tab
     * choice.
     */
    override fun onPhotoTabClicked() {
        hideFragment(videoFragment)
        showFragment(photoFragment)
    }

    override fun onVideoTabClicked() {
        hideFragment(photoFragment)
        showFragment(videoFragment)
    }

    /**
     * The album is not opened here; it opens from onPermissionsGranted when the storage request
     * succeeds.
     */
    override fun onEditClicked() {
        requestPermissionsIfNeeded(storagePermissions)
        AppUtils.trackEvent(StatEvent("c000_hp_edit"))
    }

    override fun onSubscribeClicked() {
        SubscribeManager.startSubscribe(this@HomeActivity, SubscribeEntrance.Page.Home, SubscribeSource.Home_Right)
    }

    /**
     * The settings click is tracked with status 1 for VIP users and 2 for everyone else.
     */
    override fun onSettingsClicked() {
        val intent = Intent(this, SettingsActivity::class.java)
        startActivity(intent)
        val status = if (SubscribeManager.isVip()) {
            "1"
        } else {
            "2"
        }
        AppUtils.trackEvent(StatEvent("c000_setting_cli", status))
    }

    override fun onPermissionsGranted(permissions: Array<String>) {
        super.onPermissionsGranted(permissions)
        if (permissions.contentEquals(storagePermissions)) {
            AlbumLaunchState.entranceType = 3
            AlbumLaunchState.setLaunchPoint("3")
            startActivity(Intent(this, PhotoAlbumActivity::class.java))
        }
    }

    override fun onPermissionsDenied(permissions: Array<String>) {
        super.onPermissionsDenied(permissions)
        if (permissions.contentEquals(storagePermissions)) {
            Toast.makeText(this@HomeActivity, getString(R.string.permission_request_tips), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Acts only for result code 3, and returns early when both the theme id and the position are
     * -1. Otherwise it looks up the list for that theme and the child tagged with the position,
     * and if found it replaces the default mapping with that single view. For example, themeId 2
     * and position 5 look up recyclerViews[2] and its child tagged 5. If no child is found, the
     * default mapping stays.
     */
    val sharedElementCallback = object : SharedElementCallback() {
        override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
            super.onMapSharedElements(names, sharedElements)
            if (reenterResultCode == 3) {
                val position = reenterIntent?.getIntExtra("home_theme_position", -1) ?: -1
                val themeId = reenterIntent?.getIntExtra("home_theme_id", -1) ?: -1
                if (themeId == -1 && position == -1) {
                    return
                }
                val recyclerView =
                    (photoFragment.getThemeAdapter() as ThemePagerAdapter).recyclerViews[themeId] as RecyclerView?
                val shareView = recyclerView?.findViewWithTag<ConstraintLayout>(position)
                if (shareView != null) {
                    names?.clear()
                    sharedElements?.clear()
                    names?.add(shareView.transitionName)
                    sharedElements?.put(shareView.transitionName, shareView)
                }
                reenterIntent = null
            }
        }
    }

    /**
     * Stores the code and intent for sharedElementCallback before anything else. Code 3 scrolls
     * the theme list to the returned position, but only when both the position and the theme id
     * are zero or more. Code 5 moves the banner pager to the returned page.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        reenterResultCode = resultCode
        reenterIntent = data
        if (resultCode == 3) {
            val returnPosition = data?.getIntExtra("home_theme_position", -1) ?: -1
            val themeId = data?.getIntExtra("home_theme_id", -1) ?: -1
            if (returnPosition > -1 && themeId > -1) {
                val fragment = photoFragment
                val recyclerView = (fragment.getThemeAdapter() as ThemePagerAdapter).recyclerViews[themeId]
                recyclerView?.scrollToPosition(returnPosition)
                // The enter transition is postponed so the shared element can be resolved after
                // the list scrolls; the transition is postponed and the pre-draw listener attached
                // only when a recycler view exists for this theme.
                if (recyclerView != null) {
                    fragment.activity?.postponeEnterTransition()
                    recyclerView.viewTreeObserver?.addOnPreDrawListener(ThemeItemPreDrawListener(fragment, recyclerView))
                }
            }
        } else if (resultCode == 5) {
            val returnThemePosition = data?.getIntExtra("banner_real_position", -1) ?: -1
            if (returnThemePosition > -1) {
                // requireView throws if the photo fragment has no view at this point.
                photoFragment.requireView().findViewById<HomeViewPager>(R.id.home_banner_view).setCurrentItem(returnThemePosition)
            }
        }
        super.onActivityReenter(resultCode, data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 274 queries the configured product ids again and passes the result on to
        // every HomePhotoFragment held by the fragment manager.
        if (requestCode == 274) {
            try {
                if (helper != null) {
                    BillingHelper.query(SkuConfig.skuIds.toList(), BillingQueryCallback())
                }
                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment is HomePhotoFragment) {
                        fragment.onActivityResult(requestCode, resultCode, data)
                    }
                }
            } catch (e: Exception) {
                // errors here are ignored
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

}
