/*
 * Lets the user pick the app language from a fixed list of eight, saves the choice and restarts
 * the home screen unless the screen opened during first start. onCreate builds the list with the
 * current language marked, seeds viewModel.selectedLanguage from it, and the adapter listener
 * overwrites that on each tap. A click on frameContainer reads the selection, turns it into a
 * Locale, applies it to the activity and application resources, stores its language code and
 * finishes. The companion flag fromFirstStart sets the analytics location and whether MainActivity
 * is relaunched. onCreate also requests a native ad for non-VIP users, and onDestroy releases the
 * call held in AdHolder.
 */
package com.tortalia.cartoon.editor.settings.language

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.util.LogUtils
import app.util.SpCache

import ad.fusing.bridge.AdCallback
import ad.fusing.bridge.AdHolder
import ad.fusing.bridge.NativeAdListener
import app.banner.VipManager
import inspiration.ui.ItemSpacingDecoration
import language.LanguageAdapter
import language.LanguageCode
import language.LanguagePaddingListener
import language.LanguageItem
import language.LanguageType
import language.LanguageViewModel
import app.serverclock.ActivityHelper

import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.LanguageSettingActivityBinding
import com.tortalia.cartoon.editor.home.MainActivity
import com.base.adlib.ui.ProxyContentView

import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest

import app.common.AppContext

import java.util.Locale

class LanguageActivity : BaseBindingModelActivity<LanguageSettingActivityBinding, LanguageViewModel>(), View.OnClickListener {

    /**
     * Built on first access, which happens in onCreate when the items are added.
     */
    val adapter by lazy { LanguageAdapter(this) }

    companion object {
        /**
         * Lives in the companion, so it stays set for later instances of this screen until
         * reassigned.
         */
        @JvmField
        var fromFirstStart: Boolean = false

        /**
         * Used as the location of both the page-show and page-save events.
         */
        @JvmStatic
        fun getEntrance(): String = if (fromFirstStart) "fstart" else "settings"
    }


    /**
     * Only frameContainer is handled; clicks on any other view do nothing.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.frameContainer -> {
                TrackManager.getInstance().createEvent(AnalyticsEvent.LanPageSave).apply {
                    location = getEntrance()
                }.report()
                val selected = viewModel.selectedLanguage
                // The selection is null when no item matched the current language code and the
                // user tapped nothing; English is then used.
                val locale = if (selected != null) {
                    when (selected.itemType) {
                        LanguageType.English -> Locale(LanguageCode.English.code)
                        LanguageType.Spanish -> Locale(LanguageCode.Spanish.code)
                        LanguageType.Portuguese -> Locale(LanguageCode.Portuguese.code)
                        LanguageType.ZHTW -> Locale(LanguageCode.ZHTW.code)
                        LanguageType.Japanese -> Locale(LanguageCode.Japanese.code)
                        LanguageType.Korean -> Locale(LanguageCode.Korean.code)
                        LanguageType.Russia -> Locale(LanguageCode.Russia.code)
                        LanguageType.Thai -> Locale(LanguageCode.Thai.code)
                    }
                } else {
                    Locale(LanguageCode.English.code)
                }
                // Apply the chosen locale to both the activity and the application resources
                resources.apply {
                    val metrics = displayMetrics
                    // setLocale changes the Configuration object held by these resources, and
                    // updateConfiguration applies it with the current display metrics.
                    configuration.apply {
                        setLocale(locale)
                        updateConfiguration(this, metrics)
                    }
                }
                AppContext.getContext().resources.apply {
                    val metrics = displayMetrics
                    configuration.apply {
                        setLocale(locale)
                        updateConfiguration(this, metrics)
                    }
                }
                if (LogUtils.isEnabled) {
                    LogUtils.d("Lan_Help", "保存APP选择的语言：${locale.language}")
                }
                // Saves only the language part of the locale, which is the code the Locale was
                // built from, lowercased by Locale.
                SpCache.getInstance().putString("language_select_latest_select", locale.language)
                finish()
                // On first start the screen just finishes. Otherwise MainActivity starts with
                // NEW_TASK and CLEAR_TASK, which clears the existing back stack so the screens are
                // built again under the new locale.
                if (!fromFirstStart) {
                    Intent(this, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }.apply {
                        startActivity(this)
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        AppContext.beforeCreate(this)
        // binding and viewModel are used only after super.onCreate.
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)
        ActivityHelper.applyInsets(this, LanguagePaddingListener(this))
        binding.frameContainer.setOnClickListener(this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                this@LanguageActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            // The spacing decoration gets the number of LanguageType values, which is also the
            // number of items built below.
            addItemDecoration(
                ItemSpacingDecoration(LanguageType.values().size)
            )
        }
        val currentCode = LanguageViewModel.getCurrentLanguage()
        // This list order is the display order. An item is marked selected when its code equals
        // the code in use.
        val languages = arrayListOf(
            LanguageItem(LanguageType.English, currentCode == LanguageCode.English.code),
            LanguageItem(LanguageType.Spanish, currentCode == LanguageCode.Spanish.code),
            LanguageItem(LanguageType.Portuguese, currentCode == LanguageCode.Portuguese.code),
            LanguageItem(LanguageType.ZHTW, currentCode == LanguageCode.ZHTW.code),
            LanguageItem(LanguageType.Japanese, currentCode == LanguageCode.Japanese.code),
            LanguageItem(LanguageType.Korean, currentCode == LanguageCode.Korean.code),
            LanguageItem(LanguageType.Russia, currentCode == LanguageCode.Russia.code),
            LanguageItem(LanguageType.Thai, currentCode == LanguageCode.Thai.code)
        )
        // The language currently in use starts out as the selection
        for (item in languages) {
            // The loop stops at the first marked item, so if several matched, the earliest one
            // becomes the selection.
            if (item.select) {
                viewModel.selectedLanguage = item
                break
            }
        }
        // The items are filled in before the adapter is attached, so the first layout shows the
        // whole list.
        adapter.items.addAll(languages)
        binding.recyclerView.adapter = adapter
        adapter.apply {
            // A tap only updates the view model. Nothing is applied or stored until frameContainer
            // is clicked.
            selectionListener = object : LanguageAdapter.OnLanguageSelectedListener {
                override fun onItemSelected(item: LanguageItem, position: Int) {
                    viewModel.selectedLanguage = item
                }
            }
        }
        TrackManager.getInstance().createEvent(AnalyticsEvent.LanPageShow).apply {
            location = getEntrance()
        }.report()
        val nativeView: ProxyContentView = binding.contentView
        val adEntrance = AdEntrance.Language
        // Native ad is only requested for users without VIP / ad-free status
        if (!VipManager.isVip() && !VipManager.isAdFree()) {
            val extras = LinkedHashMap<String, Any>()
            val adType = adEntrance.code
            val adId: String? = adEntrance.virtualId
            // An entrance with no virtual id throws here, so onCreate fails instead of skipping
            // the ad.
            if (adId == null) {
                throw Exception("广告请求必须有模块id")
            }
            val request = AdRequest(null, adType, adId, extras, null)
            val adCall = AdCallManager.obtainCall(request)
            // When obtainCall returns null, the page shows no ad and reports no error.
            if (adCall != null) {
                // Binds the call to this activity's lifecycle before it is queued.
                adCall.bindLifecycle(this)
                adCall.setCallback(NativeAdListener(nativeView))
                adCall.setBehaviorCallback(AdCallback())
                AdCallManager.enqueue(adCall)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases, by tag, whatever call AdHolder currently holds, then clears the holder even
        // when it was already null.
        val adCall = AdHolder.currentAdCall
        if (adCall != null) {
            AdCallManager.releaseAd(adCall.tag)
        }
        AdHolder.currentAdCall = null
    }

}
