/*
 * Builds the settings list, where five menu rows get a title, icon and click listener through
 * bindItem. The subscription-management row is shown or hidden based on the user's attribution
 * type and install age, and the no-ad row follows whether subscription is enabled. The no-ad
 * switch starts unselected and is handled by SettingsNoAdListener. ManageStateListener is the
 * popup callback that refreshes that row and resets the switch. The back arrow finishes the
 * activity.
 */
package com.tortalia.cartoon.editor.settings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.ActivitySettingsBinding
import com.tortalia.cartoon.editor.widget.CommonTextView
import app.common.AppContext.getStatusBarHeight as getSize
import app.common.AppContext.afterCreate as setupAfterCreate
import app.common.AppContext.beforeCreate as setupBeforeCreate
import ad.fusing.bridge.NoAdPopController
import app.ad.config.AdConfigManager
import app.ad.config.SubManagerConfig
import app.home.viewmodel.PlaceholderViewModel
import app.serverclock.ActivityHelper.applyInsets as dealPadding
import app.settings.SettingsAgreementListener
import app.settings.SettingsFeedbackListener
import app.settings.SettingsLanguageListener
import app.settings.SettingsNoAdListener
import app.settings.SettingsPaddingListener
import app.settings.SettingsPolicyListener
import app.settings.SettingsSubscriptionListener
import app.banner.VipManager
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.analytics.appsflyer.ConfigDetail
import app.util.AppUtils
import app.util.LogUtils

class SettingsActivity : BaseBindingModelActivity<ActivitySettingsBinding, PlaceholderViewModel>(),
    View.OnClickListener {
    override fun onClick(v: View) {
        if (v === binding.ivBack) {
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setupBeforeCreate(this)
        super.onCreate(savedInstanceState)
        setupAfterCreate(this)
        val size: Int = getSize(this)
        dealPadding(this, SettingsPaddingListener(this, size))
        binding.ivBack.setOnClickListener(this)

        // The version shown is the literal 5.0 formatted into settings_version, not read from the
        // package.
        binding.title.text = application.getString(R.string.settings_version, "5.0")

        val agreementItem = binding.itemMenu1.root
        val agreement = getString(R.string.settings_agreement)
        // Each row passes a null subtitle; bindItem hides the subtitle view regardless.
        bindItem(
            agreementItem,
            agreement,
            null,
            R.mipmap.ic_agreement,
            SettingsAgreementListener(this)
        )

        val policyItem = binding.itemMenu10.root
        val policy = getString(R.string.settings_policy)

        bindItem(
            policyItem,
            policy,
            null,
            R.mipmap.ic_privacy,
            SettingsPolicyListener(this)
        )

        val feedbackItem = binding.itemMenu11.root
        val feedback = getString(R.string.settings_feedback)
        bindItem(
            feedbackItem,
            feedback,
            null,
            R.mipmap.ic_feedback,
            SettingsFeedbackListener(this)
        )

        val subManageItem = binding.itemMenu14.root
        val subManage = getString(R.string.settings_sub_manage)
        bindItem(
            subManageItem,
            subManage,
            null,
            R.mipmap.ic_sub_manage,
            SettingsSubscriptionListener(this)
        )

        val lanItem = binding.itemMenu15.root
        val lan = getString(R.string.settings_lan)
        bindItem(
            lanItem,
            lan,
            null,
            R.mipmap.ic_language,
            SettingsLanguageListener(this)
        )

        // Users whose config detail is not Type_BuyingUser always see the row. For the rest,
        // minutes since install are compared with installMin: installed 90 minutes ago with
        // installMin 120 gives 90 < 120, so the row is hidden; at 150 minutes the switcher flag
        // decides. Division truncates, so 119,999 ms counts as 1 minute.
        val sbManagerConfig: SubManagerConfig = AdConfigManager.sbManagerConfig
        val show: Boolean
        show =
            if (TrackManager.getInstance().getConfigDetail() != ConfigDetail.Type_BuyingUser) {
                if (LogUtils.enabled) {
                    LogUtils.logChunked("SubManager", "非买量用户显示退订入口")
                }
                true
            } else {
                val t: Long = (System.currentTimeMillis() - AppUtils.getInstallTime())
                val min = t / 60000L
                if (min < sbManagerConfig.installMin) {
                    if (LogUtils.enabled) {
                        LogUtils.logChunked(
                            "SubManager",
                            "在安装保护时间内, 不显示退订入口：" + min + ", " + sbManagerConfig.installMin
                        )
                    }
                    false
                } else {
                    if (LogUtils.enabled) {
                        LogUtils.logChunked(
                            "SubManager",
                            "不在安装保护时间内, 显示退订入口：" + min + ", " + sbManagerConfig.installMin
                        )
                    }
                    sbManagerConfig.switcher
                }
            }
        // Showing the row reports SubManageShow; hiding it uses GONE so the row leaves no gap.
        if (show) {
            TrackManager.getInstance().report(
                AnalyticsEvent.SubManageShow
            )
        } else {
            binding.itemMenu14.root.setVisibility(View.GONE)
        }


        // The switch always starts unselected, and ManageStateListener.onDismiss puts it back the
        // same way.
        binding.itemMenu13.switchView
            .setSelected(false)
        binding.itemMenu13.switchView.setOnClickListener(
            SettingsNoAdListener(this)
        )
        updateEntryVisibility()
    }

    /**
     * Expects view to contain title_view, subtitle_view and icon_view, throwing
     * NullPointerException if any is missing. The subtitle argument is never used; the subtitle
     * view is made INVISIBLE, keeping its space. A null listener clears any click handler.
     */
    fun bindItem(
        view: View,
        title: String?,
        subtitle: String?,
        icon: Int,
        onClickListener: View.OnClickListener?
    ) {
        view.findViewById<CommonTextView>(R.id.title_view)!!.setText(title)
        view.findViewById<CommonTextView>(R.id.subtitle_view)!!.setVisibility(View.INVISIBLE)
        val imageView: ImageView = view.findViewById(R.id.icon_view)!!
        imageView.setImageResource(icon)
        view.setOnClickListener(onClickListener)
    }

    /**
     * onResult refreshes the no-ad row whatever the result value, and onDismiss deselects the
     * switch.
     */
    class ManageStateListener(private val activity: SettingsActivity) :
        NoAdPopController.PopListener {
        override fun onResult(result: Boolean) {
            activity.updateEntryVisibility()
        }

        override fun onDismiss() {
            activity.binding.itemMenu13.switchView.isSelected =
                false
        }
    }

    /**
     * The no-ad row is GONE while VipManager.isSubscribeEnabled() returns true and VISIBLE
     * otherwise; this runs at the end of onCreate and again from ManageStateListener.onResult.
     */
    fun updateEntryVisibility() {
        val hide: Boolean
        if (VipManager.isSubscribeEnabled()) {
            hide = true
        } else {
            hide = false
        }
        if (hide) {
            binding.itemMenu13.root.visibility = View.GONE
        } else {
            binding.itemMenu13.root.visibility = View.VISIBLE
        }
    }
}
