/*
 * Runs the subscription screen. On creation it decides whether a remotely configured plan applies
 * and stores that choice in a static field shared across instances. It then raises a stored show
 * counter and slides one of three fragments from a FragmentHost into a single container. The host
 * is placed on the view model before any fragment is chosen, because the display step reads it
 * back from there. Activity results and back presses are passed to the hosted fragments, and a
 * back press that nothing consumes refreshes subscription state before finishing.
 */
package com.tortalia.cartoon.editor.subscribe

import android.content.Intent
import android.os.Bundle
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.ActivitySubscribeBinding
import app.ad.config.AdConfigManager
import app.ui.callback.BackPressHandler
import app.ai.config.AiConfig
import app.subscribe.SubscribePaddingListener
import app.subscribe.track.SubscribeConfigLoader
import app.plan.config.SubscribePlan
import app.subscribe.model.EditType
import app.banner.FragmentHost
import app.banner.VipManager
import app.purchase.vm.ProductsHolderViewModel
import app.serverclock.ActivityHelper
import app.common.AppContext
import ad.model.AdEntrance
import app.analytics.TrackManager
import app.util.LogUtils
import app.util.SpCache
import java.util.Locale

class SubscribeActivity : BaseBindingModelActivity<ActivitySubscribeBinding, ProductsHolderViewModel>() {
    
    /**
     * Static state shared by every instance: callers set entryType before launching, and each
     * onCreate overwrites currentPlan, so readers see the choice made by the most recently created
     * screen.
     */
    companion object {
        @JvmStatic
        var entryType: EditType = EditType.HomeIcon
        
        @JvmStatic
        var currentPlan: SubscribePlan? = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every attached fragment receives each result, not only the one that made the request, so
        // fragments must filter by requestCode themselves.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Fragments are asked newest first. Only one that is visible, user-visible and a
        // BackPressHandler may consume the press, and the first to return true ends the search. If
        // none does, a non-empty back stack is popped instead; popBackStack only queues the pop,
        // so it runs asynchronously.
        val handled = supportFragmentManager.fragments.asReversed().any { fragment ->
            fragment?.takeIf { it.isVisible && it.userVisibleHint }?.let {
                it as? BackPressHandler
            }?.onBackPressed() == true
        } || if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            true
        } else false

        // Only when neither a fragment nor the back stack took the press does the activity refresh
        // subscription state and fall through to the default back behavior.
        if (!handled) {
            VipManager.refreshSubscribeState()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)
        
        ActivityHelper.applyInsets(this, SubscribePaddingListener(this))

        val vm = viewModel
        // This must come before the plan selection below, which reads productsListener back to
        // reach the fragments.
        vm.productsListener = FragmentHost(supportFragmentManager)

        val config = SubscribeConfigLoader.config

        // A plan is picked only when config exists, isCnRegion is false, and the user is VIP or
        // the default locale country is CN, matched case-insensitively. Even then, a past
        // successful subscription, a disabled config or failed limits yield null. For example, a
        // non-VIP user with locale US lands in the final else and gets null.
        val selectedPlan =
            when {
                config == null -> {
                    null
                }

                AiConfig.isCnRegion() -> {
                    if (LogUtils.enabled) {
                        LogUtils.logChunked("Subscribe_Config", "CN用户,使用合规")
                    }
                    null
                }

                TrackManager.getInstance().isVip || Locale.getDefault().country.equals("CN", true) -> {
                    // A missing key reads as false, so it counts as never having subscribed.
                    val hasSubscribed = SpCache.getInstance().prefs.getBoolean("sb_core_data_sb_success_key", false)
                    when {
                        hasSubscribed -> {
                            if (LogUtils.enabled) {
                                LogUtils.logChunked("Subscribe_Config", "已经订阅成功过使用合规")
                            }
                            null
                        }

                        !config.enabled -> {
                            if (LogUtils.enabled) {
                                LogUtils.logChunked("Subscribe_Config", "下发订阅开关关闭")
                            }
                            null
                        }

                        !config.isWithinLimits() -> {
                            null
                        }

                        else -> {
                            config.currentPlan
                        }
                    }
                }

                else -> {
                    if (LogUtils.enabled) {
                        LogUtils.logChunked("Subscribe_Config", "黑名单或请求失败,使用合规")
                    }
                    null
                }
            }
        // The value is stored even when null, which clears any plan left by an earlier screen.
        currentPlan = selectedPlan

        // 记录订阅页展示次数
        val showCount = SpCache.getInstance().prefs.getInt("sb_core_data_sb_show_count_key", 0) + 1
        SpCache.getInstance().putInt("sb_core_data_sb_show_count_key", showCount)

        val host = vm.productsListener
        // A non-null plan shows the plan fragment. Otherwise a FirstStart entry with rewardSub
        // enabled shows the first-start fragment, and every other case shows the default fragment.
        // Each branch shows the fragment if it is already added and otherwise adds it to the same
        // container. Commits allow state loss, so a commit after state is saved does not throw. A
        // null host shows nothing.
        if (selectedPlan != null) {
            if (host != null) {
                val fragment = host.planFragment
                val transaction = host.fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                if (fragment.isAdded) {
                    transaction.show(fragment).commitAllowingStateLoss()
                } else {
                    transaction.add(2131231047, fragment).commitAllowingStateLoss()
                }
            }
        } else {
            when {
                entryType == EditType.FirstStart &&
                    AdConfigManager.firstHgConfig.rewardSub ->
                    if (host != null) {
                        val transaction = host.fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                        if (host.firstStartFragment.isAdded) {
                            transaction.show(host.firstStartFragment).commitAllowingStateLoss()
                        } else {
                            transaction.add(2131231047, host.firstStartFragment).commitAllowingStateLoss()
                        }
                    }

                else ->
                    if (host != null) {
                        val transaction = host.fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.panel_slide_in, R.anim.panel_slide_out)
                        if (host.defaultFragment.isAdded) {
                            transaction.show(host.defaultFragment).commitAllowingStateLoss()
                        } else {
                            transaction.add(2131231047, host.defaultFragment).commitAllowingStateLoss()
                        }
                    }
            }
        }
        
        val entry = entryType
        if (entry != EditType.FirstStart && entry != EditType.NormalStart) {
            AdEntrance.CloseSubscribeActivityInteraction
        }
    }

    override fun onDestroy() {
        setResult(RESULT_OK)
        super.onDestroy()
    }
}
