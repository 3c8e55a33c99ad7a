package d.c.a.a.createhome

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Toast
import app.cartoon.editor.main.ad.AdConfigStore
import app.cartoon.editor.main.ad.AdGate
import app.cartoon.editor.main.album.AlbumEntry
import editor.base.BaseBindingModelFragment
import app.cartoon.editor.main.base.back.BackPressHandler
import app.cartoon.editor.main.createhome.randominfo.RandomInfoStore
import app.cartoon.editor.main.createhome.viewmodel.CreateViewModel
import app.cartoon.editor.main.createhome.widget.create.AddQuotaDialog
import app.cartoon.editor.main.createhome.widget.create.MiniQuotaDialog
import app.cartoon.editor.main.createhome.widget.create.NsfwDialog
import app.cartoon.editor.main.createhome.widget.create.canvas.CanvasListener
import app.cartoon.editor.main.createhome.widget.create.canvas.CanvasModel
import app.cartoon.editor.main.createhome.widget.create.generate.GenerateListener
import app.cartoon.editor.main.createhome.widget.create.generate.GenerateType
import app.cartoon.editor.main.createhome.widget.create.resolution.ResolutionHolder
import app.cartoon.editor.main.createhome.widget.create.resolution.ResolutionType
import app.cartoon.editor.main.createhome.widget.create.style.StyleType
import app.cartoon.editor.main.dialog.LoadingDialog
import app.ai.draw.DrawRequester
import app.cartoon.editor.main.draw.DrawType
import app.cartoon.editor.main.draw.manager.DrawManager
import app.cartoon.editor.main.event.EventConfig
import app.cartoon.editor.main.event.EventParams
import app.cartoon.editor.main.inspiration.InspirationListener
import app.cartoon.editor.main.inspiration.data.Inspiration
import app.cartoon.editor.main.vip.entry.EditType
import app.cartoon.editor.main.vip.manager.VipManager
import ad.core.AdCallManager
import app.common.ads.call.AdCall
import app.common.ads.call.AdEntrance
import app.common.ads.listener.AdBehaviorCallback
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.util.SpCache
import app.common.base.util.thread.DebugUtils
import app.display.kit.utils.AppContext
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.create.result.AiResultActivity
import com.tortalia.cartoon.editor.databinding.FragmentHomeAiBinding
import com.tortalia.cartoon.editor.home.MainActivity
import com.tortalia.cartoon.editor.home.widget.create.CreatePromptView
import com.tortalia.cartoon.editor.home.widget.create.canvas.CreateCanvasView
import com.tortalia.cartoon.editor.home.widget.create.resolution.CreateResolutionView
import com.tortalia.cartoon.editor.home.widget.create.style.CreateStyleView

class AiCreateFragment : BaseBindingModelFragment<FragmentHomeAiBinding, CreateViewModel>(),
        CreatePromptView.PromptListener,
        CreateStyleView.OnStyleChangeListener,
        CanvasListener,
        CreateResolutionView.OnResolutionChangeListener,
        GenerateListener,
        InspirationListener,
        BackPressHandler {

    val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * Keeps the generate buttons above the bottom edge of the scroll view. If the buttons sit
     * below the top of the scroll, they are lifted until they end 10dp above its bottom. The value
     * is clamped at 0, so they never move downward.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val buttons = binding.scrollContent.generate.buttons
        if (buttons.visibility != View.VISIBLE) return@OnGlobalLayoutListener
        val scroll = binding.scrollContent.scroll
        val location1 = IntArray(2)
        scroll.getLocationOnScreen(location1)
        val location2 = IntArray(2)
        buttons.getLocationOnScreen(location2)
        if (location2[1] > location1[1]) {
            // Only an offset that is already non-zero gets recalculated. The post lets layout
            // finish so that y and height are current.
            if (buttons.translationY != 0f) {
                buttons.post {
                    buttons.translationY =
                            (scroll.y + scroll.height - buttons.y - buttons.height - AppContext.dp2px(10F)).coerceAtMost(
                                    0F
                            )
                }
            }
        } else {
            // Buttons at or above the scroll top get their offset removed.
            buttons.translationY = 0F
        }
    }

    override fun onModelReset() {
        viewModel.selectCanvas(binding.scrollContent.canvas.selectModel)
        viewModel.selectInspiration(null)
        binding.scrollContent.canvas.visibility = View.VISIBLE
    }

    override fun onPermissionGranted(permissions: Array<String>) {
        // The album opens only after the basic permission set is granted, or the full set together
        // with hasFullPermission. Any other grant is ignored.
        val ctx = activity as? MainActivity ?: return
        if (permissions.contentEquals(EventConfig.basicPermissions) || ctx.hasFullPermission() && permissions.contentEquals(
                        EventConfig.fullPermissions
                )
        ) {
            AlbumEntry.source = 7
            AlbumEntry.track("7")
            ctx.startActivity(Intent(ctx, PhotoAlbumActivity::class.java))
        }
    }

    override fun onCreateButtonClick() {
        val ctx = activity ?: return
        VipManager.openPurchase(ctx, EditType.CreateBtn)
    }

    /**
     * Each draw parameter is reported as its own event before generation runs with checks on.
     */
    override fun reportAndGenerate(type: GenerateType?) {
        val drawParams = viewModel.drawParams
        val analysContent = TrackManager.getInstance().configDetail + "_" + drawParams.extraInfo
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateNsfwValue) {
            eventClass = EventConfig.eventClass()
            location = analysContent
        }
        val hasImage = if (drawParams.hasImage()) "yes" else "no"
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateAddImg) {
            eventClass = EventConfig.eventClass()
            location = hasImage
        }
        val extraInfo = drawParams.prompt
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateExtraInfo) {
            eventClass = EventConfig.eventClass()
            location = extraInfo
        }
        val styleInfo = drawParams.style.key()
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateStyleInfo) {
            eventClass = EventConfig.eventClass()
            location = styleInfo
        }
        val canvasInfo = drawParams.canvasInfo()
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateCanvasInfo) {
            eventClass = EventConfig.eventClass()
            location = canvasInfo
        }
        val resolutionInfo = ResolutionHolder.selected.name
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateResolutionInfo) {
            eventClass = EventConfig.eventClass()
            location = resolutionInfo
        }
        startGenerate(true)
    }

    override fun onStyleChanged(type: StyleType?) {
        type ?: return
        viewModel.drawParams.style = type
    }

    override fun showUnlockAd() {
        loadingDialog.show()
        val callback = object : AdGate.Callback {
            override fun onAdReady(adCall: AdCall) {
                loadingDialog.dismiss()
                // This is set by onRewardEarned and read in onAdClosed. The ad must be closed
                // before either generation or the failure toast happens.
                var rewardEarned = false
                adCall.setBehaviorCallback(object : AdBehaviorCallback {
                    override fun onAdShow(adCall: AdCall) {
                        EventParams.beginShow(adCall.entrance)
                        EventParams.logShow("af_ad_reward_show", adCall.entrance)
                    }

                    override fun onAdOpened(adCall: AdCall) {
                    }

                    override fun onAdClick(adCall: AdCall) {
                        EventParams.beginClick(adCall.entrance)
                        EventParams.logClick("af_ad_reward_click", adCall.entrance)
                    }

                    override fun onRewardEarned(adCall: AdCall, fromCallback: Boolean) {
                        rewardEarned = true
                    }

                    override fun onAdClosed(adCall: AdCall) {
                        if (rewardEarned) {
                            startGenerate(true)
                        } else {
                            DebugUtils.runOnMain {
                                val ctx = context
                                if (ctx != null) {
                                    Toast.makeText(ctx, getString(R.string.ai_create_fail), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        // The ad is released on close whether or not the reward was earned.
                        AdCallManager.releaseAd(adCall.adId)
                    }
                })
                // The loading dialog is already dismissed at this point. Without a context the ad
                // is never shown, and the callback above never fires.
                val ctx = context ?: return
                adCall.show(ctx)
            }

            override fun onAdState(state: Int) {
                // State 2 closes the spinner without showing an ad.
                if (state == 2) {
                    loadingDialog.dismiss()
                }
            }
        }
        // The loading dialog is shown before this check. For a VIP no ad is requested, so nothing
        // here dismisses it.
        if (!VipManager.isVip()) {
            AdGate.callAd(AdEntrance.FunctionUnlock, this, callback)
        }
    }

    override fun onInfoChanged(info: String) {
        viewModel.updateInfo(info, false)
    }

    override fun onResolutionChanged(type: ResolutionType) {
        // The selection is stored even when no canvas is chosen; the width and height are updated
        // only if a canvas model exists.
        ResolutionHolder.selected = type
        val canvasModel = binding.scrollContent.canvas.selectModel ?: return
        viewModel.drawParams.canvasWidth = canvasModel.size().width.toInt()
        viewModel.drawParams.canvasHeight = canvasModel.size().height.toInt()
    }

    override fun onModelSelected(model: CanvasModel?) {
        viewModel.selectCanvas(model)
    }

    override fun onAddImageClick() {
        if (VipManager.isVip()) {
            applyInspiration(null)
        } else {
            val ctx = context ?: return
            VipManager.openPurchaseFrom(ctx, EditType.CreateAddImg)
        }
    }

    override fun onInspirationSelected(inspiration: Inspiration?) {
        inspiration ?: return
        // A free inspiration copies its prompt and style into the editor and scrolls back to the
        // top. A paid one goes through the permission and album flow.
        if (inspiration.isFree) {
            binding.scrollContent.scroll.smoothScrollTo(0, 0)
            binding.scrollContent.prompt.info = inspiration.promptText
            binding.scrollContent.style.restoreStyle(inspiration)
            // This resets the inspiration to null, so a free inspiration is never kept as the
            // image source.
            onModelReset()
        } else {
            applyInspiration(inspiration)
        }
    }

    /**
     * Returns true when the back press closed the inspiration preview; otherwise the caller
     * handles it.
     */
    override fun onBackPressed(): Boolean {
        val inspirationsPreView = binding.scrollContent.inspirations.previewView
        if (inspirationsPreView != null && inspirationsPreView.visibility == View.VISIBLE) {
            binding.scrollContent.inspirations.hidePreview()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener was added to the root's tree in onViewCreated, so it is removed here to
        // stop it running against a destroyed binding.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.refresh()
            updateGenerateType()
        }
    }

    override fun onResume() {
        super.onResume()
        updateGenerateType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 顶部布局的高度加上状态栏的高度
        binding.scrollContent.contentLayout.layoutParams =
                (binding.scrollContent.contentLayout.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    // For example, a 24px status bar on a 1x density screen gives 46 + 24 = 70px.
                    height = AppContext.dp2px(46F) + AppContext.statusBarHeight(context)
                }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding.scrollContent.prompt.listener = this
        binding.scrollContent.prompt.randomInfos = viewModel.randomInfos()
        binding.scrollContent.prompt.info = viewModel.drawParams.prompt
        binding.scrollContent.style.listener = this
        binding.scrollContent.style.restoreStyle(null)
        binding.scrollContent.canvas.listener = this
        binding.scrollContent.canvas.applyLatestSelect(null)
        binding.scrollContent.resolution.listener = this
        binding.scrollContent.resolution.info = ResolutionType.LowResolution
        binding.scrollContent.generate.listener = this
        binding.scrollContent.inspirations.listener = this
        updateGenerateType()
        VipManager.vipState.observe(viewLifecycleOwner) { vip ->
            if (vip) {
                binding.scrollContent.inspirations.previewView?.reset()
                updateGenerateType()
            }
        }
        viewModel.refresh()
        RandomInfoStore.infoLiveData.observe(viewLifecycleOwner) { success ->
            if (success) {
                // extraInfo is the store's random index as a string, for example "3". It is also
                // included in the NSFW analytics location.
                viewModel.drawParams.extraInfo = "" + RandomInfoStore.randomInfoIndex()
                binding.scrollContent.prompt.randomInfos = viewModel.randomInfos()
                val inspirations = binding.scrollContent.inspirations
                inspirations.reload()
                val pagerAdapter = inspirations.pagerAdapter
                val pageItems = pagerAdapter.pageItems
                if (pageItems != null) {
                    // Each page adapter that exists is given its page's items again, since
                    // reload() alone does not refresh adapters that were already created.
                    for (i in 0 until pageItems.size) {
                        val adapter = pagerAdapter.adapters[i]
                        if (adapter != null) {
                            adapter.items = pageItems[i]
                            adapter.notifyDataSetChanged()
                        }
                        pagerAdapter.adapters[i]?.notifyDataSetChanged()
                    }
                }
            }
        }
        val sp = SpCache.getInstance().prefs
        val key = "auto_scroll_when_first_enter_ai_create"
        // The one-time hint scroll runs only on the first visit. The flag is written when the
        // delayed task runs, so leaving within 500ms means it will run again next time.
        if (!sp.getBoolean(key, false)) {
            DebugUtils.postDelayed(500L) {
                SpCache.getInstance().putBoolean(key, true)
                binding.scrollContent.scroll.smoothScrollTo(0, 500, 1000)
            }
        }
    }

    fun applyInspiration(inspiration: Inspiration?) {
        viewModel.inspiration = inspiration
        val ctx = activity as? MainActivity ?: return
        // Members request only the basic permissions; everyone else asks for the full set, which
        // onPermissionGranted also checks.
        if (ctx.isMember) {
            ctx.requestPermission(EventConfig.basicPermissions)
        } else {
            ctx.requestPermission(EventConfig.fullPermissions)
        }
    }

    /**
     * Runs the draw flow; when check is true the prompt and content gates below must pass first,
     * when false (unused by callers shown) it goes straight to the quota check.
     */
    fun startGenerate(check: Boolean) {
        val ctx = context ?: return
        if (check) {
            var pass = false
            if (viewModel.drawParams.prompt.isEmpty()) {
                Toast.makeText(ctx, R.string.ai_create_no_prompt, Toast.LENGTH_LONG).show()
            } else if (viewModel.hasChinese()) {
                Toast.makeText(ctx, R.string.ai_create_has_chinese, Toast.LENGTH_LONG).show()
            } else if (!RandomInfoStore.isReady() && viewModel.isRestricted()) {
                Toast.makeText(ctx, R.string.ai_create_not_prepared, Toast.LENGTH_LONG).show()
            } else if (RandomInfoStore.randomInfoIndex() == 0 || !RandomInfoStore.isReady()) {
                pass = true
            } else if (VipManager.isVip() || !viewModel.isRestricted()) {
                pass = true
            } else {
                val activity = activity
                if (activity != null) {
                    NsfwDialog(activity, NsfwConfirmListener(activity)).show()
                    val drawParams = viewModel.drawParams
                    // The tracked location joins prompt, style, ratio, canvas info and resolution
                    // with underscores, so an underscore inside the prompt makes the fields
                    // ambiguous.
                    val canvasInfo = drawParams.prompt + "_" + drawParams.style + "_" + drawParams.ratio
                    val otherInfo =
                            "" + drawParams.canvasInfo() + "_" + ResolutionHolder.selected
                    val extraInfo = canvasInfo + "_" + otherInfo
                    TrackManager.getInstance().report(AnalyticsEvent.NSFWPopShow) {
                        eventClass = EventConfig.eventClass()
                        location = extraInfo
                    }
                }
            }
            if (!pass) {
                return
            }
        }
        // The loading dialog opens before the quota check and is dismissed in both branches of
        // tryCount, and in the result callback.
        loadingDialog.show()
        // sendRequest is false when the draw quota is used up; the quota dialogs are shown in that
        // case.
        DrawManager.counter.tryCount { sendRequest ->
            if (sendRequest) {
                // The canvas ratio and the style are saved only once a request is actually sent,
                // so restoreStyle and applyLatestSelect bring back the last choice that was
                // submitted.
                CreateCanvasView.saveLatestSelect(viewModel.drawParams.ratio)
                binding.scrollContent.style.saveLatestSelect()
                viewModel.lastRequestTime = System.currentTimeMillis()
                val drawParams = viewModel.drawParams
                val type = when (drawParams.style) {
                    StyleType.Realman ->
                        if (drawParams.hasImage()) DrawType.ImgReal else DrawType.Realman
                    StyleType.Comic ->
                        if (drawParams.hasImage()) DrawType.ImgComic else DrawType.Comic
                    StyleType.Hyperreal ->
                        if (drawParams.hasImage()) DrawType.ImgHyperreal else DrawType.Hyperreal
                }
                DrawRequester().sendWithLogin(type, drawParams) { result ->
                    if (activity != null) {
                        loadingDialog.dismiss()
                        // bitmaps is assumed non-null here; a null list throws.
                        val resultBitmap = result.bitmaps!!
                        if (resultBitmap.isNotEmpty()) {
                            // The count grows by the number of images returned (for example 4
                            // bitmaps adds 4), so an empty result uses no quota.
                            DrawManager.counter.addCount(resultBitmap.size)
                            val resultContext = context!!
                            // Only the first bitmap is passed on; the result screen reads it from
                            // static fields set just before it starts.
                            val bitmap = resultBitmap[0]
                            val size = viewModel.drawParams.ratio
                            val source: String =
                                    when {
                                        viewModel.inspiration != null -> "temp_i2i"
                                        viewModel.drawParams.hasImage() -> "create_t2a_addi"
                                        else -> "create_t2a_onlyt"
                                    }
                            AiResultActivity.resultBitmap = bitmap
                            AiResultActivity.aspectRatio = size
                            AiResultActivity.showSource = source
                            resultContext.startActivity(Intent(resultContext, AiResultActivity::class.java))
                        }
                        // The inspiration is cleared whether or not any image came back.
                        viewModel.inspiration = null
                    }
                }
            } else {
                loadingDialog.dismiss()
                val count = DrawManager.counter.count
                val type = if (VipManager.hasAddQuota()) "_addquota" else "_miniquota"
                TrackManager.getInstance().report(AnalyticsEvent.DrawRequestLimit) {
                    eventClass = EventConfig.eventClass()
                    location = "" + count + type
                }
                // A VIP who has not bought extra quota is offered it; everyone else, including
                // VIPs who already have it, sees the mini quota dialog.
                if (VipManager.isVip() && !VipManager.hasAddQuota()) {
                    activity?.let {
                        AddQuotaDialog(it).show()
                    }
                } else {
                    activity?.let {
                        MiniQuotaDialog(it).show()
                    }
                }
            }
        }
    }

    /**
     * VIP wins over the ad option, and MEMBER is the fallback when the unlock ad is disabled or
     * not available.
     */
    fun updateGenerateType() {
        val adEntrance = AdEntrance.FunctionUnlock
        val hasAd = AdGate.isEnabled() && AdConfigStore.instance
                .isAvailable(adEntrance.adId, adEntrance.id)
        binding.scrollContent.generate.type = when {
            VipManager.isVip() -> GenerateType.NORMAL
            hasAd -> GenerateType.REWARD
            else -> GenerateType.MEMBER
        }

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
