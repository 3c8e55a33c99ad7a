/*
 * Runs the AI create page: it wires the prompt, style, canvas, resolution, generate and
 * inspiration widgets to the shared HomeViewModel, whose createParams collects what a draw request
 * sends. A generate tap branches on the generate view's type to the subscription screen, a
 * rewarded ad, or reportAndGenerate. The ad's close callback and reportAndGenerate both end in
 * startGenerate(true), which validates the prompt, checks the daily quota, sends the request and
 * opens AiResultActivity with the first bitmap. viewModel.loadingState holds a pending inspiration
 * across the permission and album flow and is cleared after a result or a clear. Two global layout
 * listeners are added in onViewCreated and removed in onDestroyView.
 */
package d.c.a.a.createhome

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Toast
import app.cartoon.editor.main.ad.AdGate
import app.album.ui.PhotoFlowRouter
import editor.base.BaseBindingModelFragment
import app.ui.callback.BackPressHandler
import app.home.viewmodel.HomeViewModel
import app.popup.create.LimitPopDialog
import app.popup.create.NsfwDialog
import home.create.canvas.CanvasListener
import home.create.canvas.CanvasModel
import home.create.generate.GenerateListener
import home.create.generate.GenerateType
import home.create.resolution.ResolutionDefaults
import home.create.resolution.ResolutionType
import app.create.style.StyleType
import app.ui.common.LoadingDialog
import app.ai.draw.AiConfigManager
import app.ai.draw.DrawRequester
import app.ai.draw.ModelType
import app.inspirations.InspirationsCallback
import app.inspirations.model.StyleSource
import app.ui.like.ReviewConfig
import app.subscribe.model.EditType
import app.banner.VipManager
import ad.core.AdCallManager
import ad.model.AdCall
import ad.model.AdEntrance
import app.ads.callback.AdBehaviorCallback
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.serverclock.ActivityHelper
import app.util.SpCache
import app.util.thread.DebugUtils
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.create.result.AiResultActivity
import com.tortalia.cartoon.editor.databinding.FragmentHomeAiBinding
import com.tortalia.cartoon.editor.home.MainActivity
import com.tortalia.cartoon.editor.home.widget.create.CreatePromptView
import com.tortalia.cartoon.editor.home.widget.create.canvas.CreateCanvasView
import com.tortalia.cartoon.editor.home.widget.create.resolution.CreateResolutionView
import com.tortalia.cartoon.editor.home.widget.create.style.CreateStyleView

class AiCreateFragment : BaseBindingModelFragment<FragmentHomeAiBinding, HomeViewModel>(),
        CreatePromptView.PromptListener,
        CreateStyleView.OnStyleChangeListener,
        CanvasListener,
        CreateResolutionView.OnResolutionChangeListener,
        GenerateListener,
        InspirationsCallback,
        BackPressHandler {

    /**
     * The dialog is built on first use, so requireContext is called then and not at construction.
     * The ad flow and the draw flow both show and dismiss this one instance.
     */
    val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * The names the crop page uses for this page's view model and binding.
     */
    val homeViewModel: HomeViewModel
        get() = viewModel

    val homeBinding: FragmentHomeAiBinding
        get() = binding

    /**
     * Lazy keeps a single instance, which matters because removeOnGlobalLayoutListener in
     * onDestroyView only detaches the exact object added in onViewCreated.
     */
    private val keyboardListener by lazy { KeyboardLayoutListener(this) }

    /**
     * On every layout pass while the generate buttons are visible, the screen tops of the scroll
     * view and the buttons are compared. If the buttons sit lower and are already shifted, a
     * posted pass recomputes the shift as scroll bottom minus button bottom minus a 10dp margin,
     * capped at 0 so they only move up. For example, scroll y 0 and height 1000, buttons y 950 and
     * height 100, density 2 (margin 20) gives 1000 - 950 - 100 - 20 = -70. Otherwise the shift is
     * reset to 0.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val buttons = binding.scrollContent.generateView
        if (buttons.visibility != View.VISIBLE) return@OnGlobalLayoutListener
        val scroll = binding.scrollContent.scrollView
        val location1 = IntArray(2)
        scroll.getLocationOnScreen(location1)
        val location2 = IntArray(2)
        buttons.getLocationOnScreen(location2)
        if (location2[1] > location1[1]) {
            if (buttons.translationY != 0f) {
                buttons.post {
                    buttons.translationY =
                            (scroll.y + scroll.height - buttons.y - buttons.height - dp2px(10F)).coerceAtMost(
                                    0F
                            )
                }
            }
        } else {
            buttons.translationY = 0F
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density 2.75
     * is 27.5 + 0.5, which gives 28.
     */
    private fun dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Drops the attached image and inspiration and goes back to the selected canvas.
     */
    override fun onClearClick() {
        viewModel.updateImageSize(binding.scrollContent.canvasView.getSelectModel())
        // startGenerate reads loadingState to choose the result source. Null here makes a later
        // result count as a plain creation.
        viewModel.loadingState = null
        viewModel.setGenerationMode(null)
        binding.scrollContent.canvasView.visibility = View.VISIBLE
    }

    override fun onGranted(permissions: Array<out String>) {
        // The album opens only after the storage permission set is granted, or the media set on
        // Android 13 and later. Any other grant is ignored.
        val ctx = activity as? MainActivity ?: return
        if (permissions.contentEquals(ReviewConfig.readStoragePermissions) || ctx.isAndroid13OrLater() && permissions.contentEquals(
                        ReviewConfig.mediaPermissions
                )
        ) {
            PhotoFlowRouter.targetType = 7
            PhotoFlowRouter.pendingTag = "7"
            ctx.startActivity(Intent(ctx, PhotoAlbumActivity::class.java))
        }
    }

    /**
     * Members generate; anyone else is offered the purchase first, or the unlock ad when it is on.
     */
    override fun onGenerate() {
        // The MEMBER type is rechecked against isVip, so a user who subscribed since the last
        // updateGenerateType falls through to reportAndGenerate.
        if (binding.scrollContent.generateView.type == GenerateType.MEMBER && !VipManager.isVip()) {
            val ctx = activity ?: return
            VipManager.startSubscribeActivity(ctx, EditType.CreateBtn)
        } else if (binding.scrollContent.generateView.type == GenerateType.REWARD) {
            showUnlockAd()
        } else {
            reportAndGenerate()
        }
    }

    /**
     * The selected type is not read. Every selection goes through the tracked path.
     */
    override fun onTypeSelected(type: GenerateType) {
        reportAndGenerate()
    }

    override fun onRewardRequired() {
        showUnlockAd()
    }

    /**
     * Five events are sent, each tagged with the subscription status: whether an image is
     * attached, the prompt, the style value, the layout and the shared default resolution. They go
     * out before startGenerate validates anything, so an empty or rejected prompt is still
     * reported.
     */
    fun reportAndGenerate() {
        val drawParams = viewModel.createParams
        val hasImage = if (drawParams.isImg2img) "yes" else "no"
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateAddImg) {
            eventClass = ReviewConfig.subscriptionStatus()
            location = hasImage
        }
        val extraInfo = drawParams.prompt
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateExtraInfo) {
            eventClass = ReviewConfig.subscriptionStatus()
            location = extraInfo
        }
        val styleInfo = drawParams.style.value
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateStyleInfo) {
            eventClass = ReviewConfig.subscriptionStatus()
            location = styleInfo
        }
        val canvasInfo = drawParams.layout
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateCanvasInfo) {
            eventClass = ReviewConfig.subscriptionStatus()
            location = canvasInfo
        }
        // The resolution comes from the shared default that onResolutionChanged writes, not from
        // createParams.
        val resolutionInfo = ResolutionDefaults.defaultResolution.name
        TrackManager.getInstance().report(AnalyticsEvent.AiCreateResolutionInfo) {
            eventClass = ReviewConfig.subscriptionStatus()
            location = resolutionInfo
        }
        startGenerate(true)
    }

    override fun onStyleChanged(style: StyleType?) {
        style ?: return
        viewModel.createParams.style = style
    }

    /**
     * The loading dialog is shown at once and dismissed when an ad is ready or when onAdState
     * reports state 2. For VIP users no ad is requested.
     */
    fun showUnlockAd() {
        loadingDialog.show()
        val callback = object : AdGate.Callback {
            override fun onAdReady(adCall: AdCall) {
                loadingDialog.dismiss()
                // This is set by onComplete and read in onClose. The ad must be closed
                // before either generation or the failure toast happens.
                var rewardEarned = false
                adCall.setBehaviorCallback(object : AdBehaviorCallback {
                    override fun onShow(adCall: AdCall) {
                    }

                    override fun onLoaded(adCall: AdCall) {
                    }

                    override fun onClick(adCall: AdCall) {
                    }

                    // isVerified is not read, so any completion callback counts as earned.
                    override fun onComplete(adCall: AdCall, isVerified: Boolean) {
                        rewardEarned = true
                    }

                    override fun onClose(adCall: AdCall) {
                        if (rewardEarned) {
                            startGenerate(true)
                        } else {
                            DebugUtils.post {
                                val ctx = context
                                if (ctx != null) {
                                    Toast.makeText(ctx, getString(R.string.ai_create_fail), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        // The ad is released by its tag after either outcome.
                        AdCallManager.releaseAd(adCall.tag)
                    }
                })
                // If the fragment is no longer attached when the ad is ready, the ad is not shown,
                // even though its behavior callback is already set.
                val ctx = context ?: return
                adCall.show(ctx)
            }

            override fun onAdState(state: Int) {
                if (state == 2) {
                    loadingDialog.dismiss()
                }
            }
        }
        if (!VipManager.isVip()) {
            AdGate.callAd(AdEntrance.FunctionUnlock, this, callback)
        }
    }

    override fun onRandomInfoSelected(info: String) {
        // The random tag is stored with false as the second argument, while an inspiration prompt
        // passes true.
        viewModel.setInfo(info, false)
    }

    override fun onResolutionChanged(info: ResolutionType) {
        // The choice is kept in a shared default that reportAndGenerate and the NSFW report read.
        // The image size is recomputed only when a canvas is selected.
        ResolutionDefaults.defaultResolution = info
        val canvasModel = binding.scrollContent.canvasView.getSelectModel() ?: return
        viewModel.updateImageSize(canvasModel)
    }

    override fun onItemSelected(model: CanvasModel) {
        viewModel.updateImageSize(model)
    }

    override fun onImageClick() {
        // Only VIP users reach the album. A null inspiration clears loadingState before
        // permissions are requested, so the result counts as an added image and not as an
        // inspiration.
        if (VipManager.isVip()) {
            applyInspiration(null)
        } else {
            val ctx = context ?: return
            VipManager.startSubscribeActivity(ctx, EditType.CreateAddImg)
        }
    }

    override fun onInspirationSelected(source: StyleSource) {
        // A text-to-image inspiration copies its prompt and style into the editor and scrolls back
        // to the top. An image-to-image one goes through the permission and album flow.
        if (source.isText2Img) {
            binding.scrollContent.scrollView.smoothScrollTo(0, 0)
            binding.scrollContent.promptView.setInfo(source.prompt)
            viewModel.setInfo(source.prompt, true)
            binding.scrollContent.styleView.restoreStyle(source)
            // This resets the inspiration to null, so a text inspiration is never kept as the
            // image source.
            onClearClick()
        } else {
            applyInspiration(source)
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only to close a visible inspiration preview. Returning false leaves
        // back handling to the host.
        val inspirationsPreView = binding.scrollContent.styleLayout.previewView
        if (inspirationsPreView != null && inspirationsPreView.visibility == View.VISIBLE) {
            binding.scrollContent.styleLayout.removePreview()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These are the same two listener instances added in onViewCreated, so both stop firing
        // for this layout.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }

    /**
     * Hide and show transactions do not call onResume, so the page-show report and the generate
     * type refresh are repeated here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.reportCreatePageShow()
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
        binding.scrollContent.topBg.layoutParams =
                (binding.scrollContent.topBg.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    height = dp2px(46F) + ActivityHelper.getStatusBarHeight(context)
                }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // The typed prompt is taken when the keyboard closes.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        binding.scrollContent.promptView.listener = this
        // The style tags are copied into a new mutable list, so the prompt view does not hold the
        // view model's collection.
        binding.scrollContent.promptView.randomInfos = viewModel.styleTags.toMutableList()
        binding.scrollContent.promptView.setInfo(viewModel.createParams.prompt)
        binding.scrollContent.styleView.listener = this
        binding.scrollContent.styleView.restoreStyle(null)
        binding.scrollContent.canvasView.listener = this
        binding.scrollContent.canvasView.applyLatestSelect(null)
        binding.scrollContent.resolutionView.listener = this
        // The resolution view is set to LowResolution on every view creation. The shared default
        // is written only by onResolutionChanged.
        binding.scrollContent.resolutionView.setInfo(ResolutionType.LowResolution)
        binding.scrollContent.generateView.listener = this
        binding.scrollContent.styleLayout.listener = this
        updateGenerateType()
        // Only a change to VIP triggers a refresh. A lost subscription is picked up at the next
        // resume or show.
        VipManager.vipState.observe(viewLifecycleOwner) { vip ->
            if (vip) {
                updateGenerateType()
            }
        }
        viewModel.reportCreatePageShow()
        val sp = SpCache.getInstance().prefs
        val key = "auto_scroll_when_first_enter_ai_create"
        // The flag is written inside the delayed block. After 500 ms the page scrolls to y 500
        // over 1000 ms on the first entry that reaches that point.
        if (!sp.getBoolean(key, false)) {
            DebugUtils.executeDelayed(500L) {
                SpCache.getInstance().putBoolean(key, true)
                binding.scrollContent.scrollView.smoothScrollTo(0, 500, 1000)
            }
        }
    }

    fun applyInspiration(inspiration: StyleSource?) {
        // The inspiration is stored before the host check, so loadingState changes even when the
        // host is not MainActivity.
        viewModel.loadingState = inspiration
        val ctx = activity as? MainActivity ?: return
        // Up to Android 12 the storage permission is requested; later releases ask for the media
        // set, which onGranted also checks.
        if (ctx.isAtMostAndroid12()) {
            ctx.requestPermissionsCompat(ReviewConfig.readStoragePermissions)
        } else {
            ctx.requestPermissionsCompat(ReviewConfig.mediaPermissions)
        }
    }

    /**
     * Chinese input is refused while the remote text config disables it.
     */
    private fun hasChinese(): Boolean {
        // When the config flag is off the prompt is not scanned. When it is on, a single
        // Han-script character such as one in "cat 猫" is enough to return true.
        return AiConfigManager.instance.charConfig.disableCNChar &&
                viewModel.createParams.prompt.any { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN }
    }

    /**
     * Runs the draw flow; when check is true the prompt and content gates below must pass first,
     * when false (the crop page) it goes straight to the quota check.
     */
    fun startGenerate(check: Boolean) {
        val ctx = context ?: return
        if (check) {
            var pass = false
            if (viewModel.createParams.prompt.isEmpty()) {
                Toast.makeText(ctx, R.string.ai_create_no_prompt, Toast.LENGTH_LONG).show()
            } else if (hasChinese()) {
                Toast.makeText(ctx, R.string.ai_create_has_chinese, Toast.LENGTH_LONG).show()
            } else if (VipManager.isVip() || !viewModel.hasSensitiveWord()) {
                pass = true
            } else {
                val activity = activity
                if (activity != null) {
                    NsfwDialog(activity, NsfwPopCallback(activity)).show()
                    val drawParams = viewModel.createParams
                    // The tracked location joins prompt, style, ratio, size and resolution
                    // with underscores, so an underscore inside the prompt makes the fields
                    // ambiguous.
                    val canvasInfo = drawParams.prompt + "_" + drawParams.style + "_" + drawParams.layout
                    val otherInfo =
                            "" + drawParams.size + "_" + ResolutionDefaults.defaultResolution
                    val extraInfo = canvasInfo + "_" + otherInfo
                    TrackManager.getInstance().report(AnalyticsEvent.NSFWPopShow) {
                        eventClass = ReviewConfig.subscriptionStatus()
                        location = extraInfo
                    }
                }
            }
            if (!pass) {
                return
            }
        }
        // The loading dialog opens before the quota check and is dismissed in both branches,
        // and in the result callback.
        loadingDialog.show()
        val limitConfig = AiConfigManager.instance.createLimitConfig
        // No request is sent once today's draws reach the limit; the quota dialog is shown then.
        if (limitConfig.todayDrawCount < limitConfig.effectiveLimit()) {
            // The canvas and style selections are saved only when a request is actually sent.
            CreateCanvasView.saveLatestSelect(viewModel.createParams.layout)
            binding.scrollContent.styleView.saveLatestSelect()
            val drawParams = viewModel.createParams
            // Each style maps to a text model, or to an image model when an image is attached. The
            // when has no else, so it stops compiling if StyleType gains a case without a branch
            // here.
            val type = when (drawParams.style) {
                StyleType.Realistic ->
                    if (drawParams.isImg2img) ModelType.ImgReal else ModelType.Realman
                StyleType.Anime ->
                    if (drawParams.isImg2img) ModelType.ImgComic else ModelType.Comic
                StyleType.Cg3d ->
                    if (drawParams.isImg2img) ModelType.ImgHyperreal else ModelType.Hyperreal
            }
            DrawRequester().sendWithLogin(type, drawParams) { result ->
                if (activity != null) {
                    loadingDialog.dismiss()
                    val resultBitmap = result.bitmaps
                    if (resultBitmap.isNullOrEmpty()) {
                        Toast.makeText(ctx, getString(R.string.create_fail, "${result.message} ${result.code}"), Toast.LENGTH_LONG).show()
                    } else {
                        // The count grows by the number of bitmaps returned, not by one, and is
                        // persisted so the limit holds across restarts.
                        limitConfig.todayDrawCount += resultBitmap.size
                        SpCache.getInstance().putInt("ai_create_info_ai_draw_count_today", limitConfig.todayDrawCount)
                        val resultContext = context!!
                        val bitmap = resultBitmap[0]
                        val size = viewModel.createParams.layout
                        val source: String =
                                when {
                                    // loadingState is checked first, so an inspiration-driven
                                    // image wins over a plain attached image.
                                    viewModel.loadingState != null -> "temp_i2i"
                                    viewModel.createParams.isImg2img -> "create_t2a_addi"
                                    else -> "create_t2a_onlyt"
                                }
                        // The result is handed over through AiResultActivity's static fields,
                        // which are set before the activity starts.
                        AiResultActivity.resultBitmap = bitmap
                        AiResultActivity.aspectRatio = size
                        AiResultActivity.showSource = source
                        resultContext.startActivity(Intent(resultContext, AiResultActivity::class.java))
                    }
                    // The pending inspiration is cleared after every delivered result, failed or
                    // not.
                    viewModel.loadingState = null
                }
            }
        } else {
            // The limit branch closes the dialog opened above, reports today's count, and shows
            // the quota dialog if an activity exists.
            loadingDialog.dismiss()
            val count = limitConfig.todayDrawCount
            TrackManager.getInstance().report(AnalyticsEvent.DrawRequestLimit) {
                eventClass = ReviewConfig.subscriptionStatus()
                location = "" + count
            }
            activity?.let {
                LimitPopDialog(it).show()
            }
        }
    }

    /**
     * onGenerate branches on this value. VIP users get NORMAL; other users get REWARD when the
     * unlock ad entrance is enabled, and MEMBER otherwise.
     */
    fun updateGenerateType() {
        val hasAd = AdGate.isEnabled(AdEntrance.FunctionUnlock)
        binding.scrollContent.generateView.type = when {
            VipManager.isVip() -> GenerateType.NORMAL
            hasAd -> GenerateType.REWARD
            else -> GenerateType.MEMBER
        }

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
