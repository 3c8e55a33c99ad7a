/*
 * Shows a subscription offer page with a looping video, a buy button and a close image. The buy
 * button stays disabled until the view model delivers a non-empty product list. Closing, a failed
 * flow or a successful purchase all end in handleSubscribeResult. Unless the entry type is
 * FirstStart or NormalStart, the first such call opens RCActivity as a second page with request
 * code 1024, and its result comes back here. Later calls finish the page, may route a paid user
 * into an editor, and for users with neither a subscription nor ad removal queue an ad request for
 * the close entrance. Callers open it through start, which expects a result under code 768.
 */
package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View

import ad.core.AdCallManager
import ad.fusing.bridge.AdShowListener
import ad.fusing.bridge.ContextAdListener
import ad.model.AdEntrance
import ad.model.AdRequest
import app.album.ui.PhotoFlowRouter
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import app.cache.db.task.RecordStore
import app.cache.db.task.SubscribeStatus
import app.cache.model.ModelType
import app.common.AppContext
import app.subscribe.billing.SubscribeManager
import app.subscribe.model.EditType
import app.subscribe.track.PurchaseTracker
import app.theme.store.FilterGroupType
import app.util.LogUtils

import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.ActivityCrBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.subscribe.SubscribeActivity
import com.tortalia.cartoon.editor.subscribe.style.SubscribeStyle
import com.tortalia.cartoon.editor.subscribe.ui.util.BitmapUtils
import com.tortalia.cartoon.editor.subscribe.ui.viewmodel.RCViewModel
import com.tortalia.cartoon.editor.swap.SwapEditActivity
import com.tortalia.cartoon.editor.track.event.TrackEvent


import java.io.File
import java.util.LinkedHashMap
import androidx.lifecycle.Observer
import app.billing.product.AppSubscribeProduct
import android.widget.Toast
import android.view.ViewGroup

class CRActivity : BaseBindingModelActivity<ActivityCrBinding, RCViewModel>(),
    View.OnClickListener {

    /**
     * Callers must supply enter_type. If the extra is missing, the cast of null to the non-null
     * EditType fails when this is first read.
     */
    val enterType by lazy {
        intent.extras?.getSerializable("enter_type") as EditType
    }

    /**
     * Defaults to an empty string when the extra is absent.
     */
    val resourceId by lazy {
        intent.extras?.getString("enter_resource_id") ?: ""
    }

    /**
     * 0 when the extra is absent.
     */
    private val shownTime by lazy {
        intent.extras?.getLong("c_enter_shown_time") ?: 0L
    }

    /**
     * Set once the second page has been launched, so later calls to handleSubscribeResult take the
     * finishing branch.
     */
    var hasShownSecondPage = false
    var statsHelper: PurchaseTracker? = null

    companion object {
        /**
         * The extra keys must match the ones read by the lazy properties above.
         */
        fun start(context: Activity, enterType: EditType, resourceID: String, shownTime: Long) {
            val intent = Intent(context, CRActivity::class.java)
            intent.putExtra("enter_type", enterType)
            intent.putExtra("enter_resource_id", resourceID)
            intent.putExtra("c_enter_shown_time", shownTime)
            context.startActivityForResult(intent, 768)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // 1024 is the code handleSubscribeResult uses for RCActivity. By now
            // hasShownSecondPage is true, so either value finishes this page, and true also takes
            // the paid routing.
            1024 -> {
                if (data != null && data.getBooleanExtra("c_is_pay_success", false)) {
                    handleSubscribeResult(true)
                } else {
                    handleSubscribeResult(false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // super.onCreate is bracketed by the two AppContext calls, and that order is kept.
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)
        // The margin is added to, not replaced, so this call must happen once per layout.
        CRNotchCallback(this).onNotch(AppContext.getStatusBarHeight(this))

        getBinding().titleText.text = getString(
            if (PhotoFlowRouter.swapMode) R.string.sub_c_retention_txt
            else R.string.sub_exclusive_to_new
        )

        if (getSubscribeStyle() == SubscribeStyle.D) {
            getBinding().subtitleText.text = getString(R.string.sub_c_title)
        }

        getBinding().animationButton.setup(getString(R.string.sub_c_btn), CRButtonClickAction(this))

        // The video file read from cacheDir is chosen by the same swapMode flag as the title.
        getBinding().videoSurface.play(
            this,
            true,
            if (PhotoFlowRouter.swapMode) Uri.fromFile(File(cacheDir, ModelType.SwapEuropeVertical.fileName))
            else Uri.fromFile(File(cacheDir, ModelType.CartoonVertical.fileName))
        )

        getBinding().firstImage.setOnClickListener(this)

        val secondImage = getBinding().secondImage
        // Any decode or conversion failure is swallowed; the page still shows, only without this
        // image.
        try {
            val res = BitmapFactory.decodeResource(resources, R.drawable.ic_rc_flash)
            val bitmap = BitmapUtils.convert(this@CRActivity, res)
            secondImage.setImageBitmap(bitmap)
        } catch (e: Throwable) {
        }

        // The entrance is set before the observers are attached.
        getViewModel().setEntrance(enterType, resourceId)
        getViewModel().products.observe(this, ProductStateHandler(this))
        getViewModel().purchaseResult.observe(this, PayStateHandler(this))

        TrackManager.getInstance()
        val event = EventReporter(AnalyticsEvent.ShowSubScribePage)
        event.value = getSubscribeStyle().key()
        event.entrance = enterType.getValue()
        event.send()
    }

    override fun onClick(v: View?) {
        when (v) {
            getBinding().firstImage -> {
                onBackPressed()
            }
        }
    }

    /**
     * super is not called. The page is left only through handleSubscribeResult(false), which
     * either opens the second page or finishes, and the close events are sent either way.
     */
    override fun onBackPressed() {
        handleSubscribeResult(false)
        TrackEvent(
            "c000_sub_close",
            page = "5",
            from = enterType.getValue(),
            tab = "1",
            resourceId = resourceId
        ).send()

        TrackManager.getInstance()
        val subEvent = EventReporter(AnalyticsEvent.SubScribePageClose)

        subEvent.value = getSubscribeStyle().key()
        subEvent.entrance = enterType.getValue()
        subEvent.send()
    }

    fun handleSubscribeResult(isPayed: Boolean) {
        // Note that this checks the shared SubscribeActivity.entryType, not this page's enterType.
        if (SubscribeActivity.entryType != EditType.FirstStart && SubscribeActivity.entryType != EditType.NormalStart
            && !hasShownSecondPage) {

            val style = getSubscribeStyle()
            // The second page always opens with the Retention entry type and the current style
            // key.
            val enterType = EditType.Retention

            val intent = Intent(this, RCActivity::class.java)
            intent.putExtra("enter_type", enterType)
            intent.putExtra("enter_resource_id", resourceId)
            intent.putExtra("b_c_subscribeStyle", style.key())
            startActivityForResult(intent, 1024)

            hasShownSecondPage = true

            TrackEvent(
                "f000_sub_second_show",
                page = "5",
                from = this.enterType.getValue()
            ).send()
        } else {

            if (isPayed) {
                if (LogUtils.enabled) {
                    LogUtils.log("CustomAlbum", "当前SubscribeActivity.entryType= ${SubscribeActivity.entryType}")
                }

                // Routing happens only for paid users whose entry type is not HomeIcon and whose
                // value does not start with "edit_". A value such as "edit_x" just finishes the
                // page.
                if ((SubscribeActivity.entryType != EditType.HomeIcon)
                    && !SubscribeActivity.entryType.getValue().startsWith("edit_")
                ) {
                    val isPhoto: Boolean =
                        PhotoFlowRouter.swapMode
                    if (isPhoto) {
                        val themeId: Int = PhotoFlowRouter.swapIndex
                        // One specific swapIndex value is swapped for another id before the swap
                        // editor opens; every other index passes through unchanged.
                        val id = if (themeId == 63538052) 1446326462 else themeId
                        val photo = SwapEditActivity.sourceBitmap

                        SwapEditActivity.start(this, id, photo, false)
                    } else {
                        val themeResTypeType: String = FilterGroupType.THEME.des
                        val themeId: Int = PhotoFlowRouter.editMode

                        // The editor opens with the THEME group description and
                        // PhotoFlowRouter.editMode as the id. Source "4" matches the event sent
                        // right after.
                        EditActivity.startEditorWithPanel(this, themeResTypeType, themeId, "4")

                        TrackEvent(
                            "f000_edit_open",
                            from = "4"
                        ).send()
                    }
                }
            }
            // The page finishes whether or not the user paid, before the close is recorded and any
            // ad is requested.
            finish()

            RecordStore.recordCount(SubscribeStatus.SUBSCRIBE_CLOSE.getValue())
            val context: Application = AppContext.getApp()
            val adEntrance = AdEntrance.CloseSubscribeActivityInteraction
            if (!SubscribeManager.isSubscribed() && !SubscribeManager.isAdRemoved()) {
                LogUtils.log("AdManager", "\u5f00\u59cb\u8bf7\u6c42\u63d2\u5c4f\u5e7f\u544a")
                val extras = LinkedHashMap<String, Any>()
                val adType = adEntrance.code
                val adId = adEntrance.virtualId
                // A null virtualId throws here, after finish and the record call, so no ad is
                // queued.
                if (adId == null) {
                    throw Exception("\u5e7f\u544a\u8bf7\u6c42\u5fc5\u987b\u6709\u6a21\u5757id")
                }
                val loader = AdCallManager.obtainCall(AdRequest(null, adType, adId, extras, null))
                // The callback gets the Application context rather than this activity, which is
                // already finishing.
                loader.setCallback(ContextAdListener(context))
                loader.setBehaviorCallback(AdShowListener(adEntrance))
                AdCallManager.enqueue(loader)
            }
        }
    }

    fun getSubscribeStyle(): SubscribeStyle {
        // Falls back to style C when no current style is set.
        return SubscribeStyle.current() ?: SubscribeStyle.C
    }

    class CRButtonClickAction(private val activity: CRActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.viewModel.buy(activity)
        }
    }

    /**
     * The buy button is usable only while the store has returned the offered product.
     */
    class ProductStateHandler(private val activity: CRActivity) : Observer<List<AppSubscribeProduct>?> {
        override fun onChanged(value: List<AppSubscribeProduct>?) {
            // Both a null and an empty list disable the buy button.
            activity.binding.animationButton.isEnabled = !value.isNullOrEmpty()
        }
    }

    /**
     * A paid purchase closes the page the paid way; a failed one only tells the user.
     */
    class PayStateHandler(private val activity: CRActivity) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            if (value) {
                activity.handleSubscribeResult(true)
            } else {
                Toast.makeText(activity, R.string.sub_pay_fail_toast, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Moves the close image below the status bar (and a notch within it).
     */
    class CRNotchCallback(private val activity: CRActivity) {
        fun onNotch(height: Int) {
            val closeImage = activity.binding.firstImage
            val layoutParams = closeImage.layoutParams as ViewGroup.MarginLayoutParams
            // The height is added to whatever top margin the layout already gives the close image.
            layoutParams.topMargin += height
            closeImage.layoutParams = layoutParams
        }
    }
}
