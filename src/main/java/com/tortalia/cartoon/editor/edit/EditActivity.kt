package com.tortalia.cartoon.editor.edit

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.art.history.ArtEditorContext
import app.banner.VipManager
import app.edit.coroutine.ImageSegmenter
import app.edit.coroutine.getBitmapSize
import app.edit.coroutine.initMaskAndBackground
import app.editor.EditorAppConfig
import app.editor.resource.LayerSource
import app.editor.resource.TimerResource
import app.filter.model.FilterLayerType
import app.subscribe.model.EditType
import app.theme.store.FilterGroupType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.PhotoEditActivityBinding
import editor.edit.ui.EditFragmentHolder
import editor.edit.ui.ExitAdLoader
import editor.edit.ui.FeedAdLoader
import editor.edit.ui.ViewModelLaunchTask
import jp.co.cyberagent.android.gpuimage.context.ArtElement
import jp.co.cyberagent.android.gpuimage.context.PictureLayer

/**
 * The photo editor: the picked photo (ArtEditorContext.originBitmap) on the GL canvas, the panel
 * tabs below it, save to the gallery.
 */
class EditActivity : BaseBindingModelActivity<PhotoEditActivityBinding, ImageSegmenter>() {

    val artContext = ArtEditorContext.instance

    var fragmentHolder: EditFragmentHolder? = null

    var toolbarShown = false
    var bottomBarShown = true
    var bottomBarHidden = false

    private val tabs = listOf(
        R.string.edit_preset, R.string.edit_filter, R.string.edit_modify, R.string.edit_painting,
        R.string.edit_timer, R.string.edit_scene, R.string.edit_paster
    )
    private val modifiedTabs = mutableSetOf<String>()
    private var vipType: EditType? = null
    private var vipResourceId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each editor session draws on a new canvas; the context outlives the screen.
        artContext.init()
        artContext.gpuxImage.glSurfaceView = binding.glSurfaceView
        // The element frames are laid over the surface.
        binding.glSurfaceView.coverFl = binding.sfScreen
        binding.viewRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.viewRv.adapter = TabAdapter()
        binding.undo.setOnClickListener { onBackPressed() }
        binding.sureBt.setOnClickListener { save() }
        binding.vipView.setOnClickListener { vipType?.let { openSubscribe(it, vipResourceId) } }
        binding.glSurfaceView.post(ViewModelLaunchTask(this))
        binding.glSurfaceView.post(FeedAdLoader(this))
    }

    override fun onResume() {
        super.onResume()
        // Back from the subscribe page that the tip or Save opened: bought there, the tip goes.
        if (subscribeFromEdit && VipManager.isVip()) hideVipTip()
        subscribeFromEdit = false
    }

    /**
     * The surface has its size: the photo is fitted to it, the person is cut out, and the layers
     * are built. The state after this is the original that restore goes back to.
     */
    fun onSurfaceReady() {
        viewModel.initMaskAndBackground { width, height ->
            artContext.reset()
            LAYERS.forEach { tag ->
                artContext.artCanvas.addLayer(artContext.createLayer(PictureLayer::class.java, tag), -1)
            }
            viewModel.addPicture(artContext.previewBitmap, "layer_background", "layer_background_bitmap", param = null)
            viewModel.addPicture(artContext.maskBitmap, "layer_mask", "layer_mask_bitmap", param = null)
            // The original options of the photo and the person, which a theme's "none" puts back.
            (artContext.artCanvas.findLayer("layer_background_bitmap") as ArtElement<*>?)?.let {
                artContext.backgroundOptions = it.values.toMutableMap()
            }
            (artContext.artCanvas.findLayer("layer_mask_bitmap") as ArtElement<*>?)?.let {
                artContext.maskOptions = it.values.toMutableMap()
            }
            artContext.applyMixtures(false)
            artContext.saveDefaultState()
            artContext.requestRender()
            // The panels read the fitted photo, so they are made once it exists.
            fragmentHolder = EditFragmentHolder(supportFragmentManager, width, height)
            openStartPanel()
        }
    }

    private fun openStartPanel() {
        val type = intent.getStringExtra(KEY_EDITOR_TYPE) ?: return
        val themeId = intent.getIntExtra(KEY_EDIT_MODE, -1)
        when (type) {
            FilterGroupType.THEME.des -> {
                binding.viewLayout.visibility = View.GONE
                fragmentHolder?.showThemeFragment(themeId)
            }
            FilterGroupType.SCENE.des -> openPanel(R.string.edit_scene)
            FilterGroupType.ART_FILTER.des -> openPanel(R.string.edit_painting)
            FilterGroupType.NORMAL_FILTER.des -> openPanel(R.string.edit_filter)
            FilterGroupType.PASTER.des, FilterGroupType.PASTER_MASK.des -> openPanel(R.string.edit_paster)
        }
    }

    private fun openPanel(title: Int) {
        val holder = fragmentHolder ?: return
        binding.viewLayout.visibility = View.GONE
        when (title) {
            R.string.edit_preset -> holder.showThemeFragment(null)
            R.string.edit_filter -> holder.showFilterFragment()
            R.string.edit_modify -> holder.showModifyFragment()
            R.string.edit_painting -> holder.showArtFilterFragment()
            R.string.edit_timer -> holder.showTimerFragment()
            R.string.edit_scene -> holder.showSceneFragment()
            R.string.edit_paster -> holder.showPasterFragment()
        }
    }

    /**
     * A panel is done: every panel fragment is hidden and the tab bar comes back.
     */
    fun closePanel() {
        val holder = fragmentHolder ?: return
        val transaction = supportFragmentManager.beginTransaction()
        listOfNotNull(
            holder.themeFragment, holder.filterFragment, holder.modifyFragment, holder.artFilterFragment,
            holder.timerFragment, holder.sceneFragment, holder.pasterFragment, holder.cutoutFragment
        ).forEach { transaction.hide(it) }
        transaction.commitAllowingStateLoss()
        showMainMenu()
    }

    /**
     * The tab bar comes back; a panel that hid itself calls this. The VIP tip stays while its paid
     * item stays applied: only the theme panel takes it away.
     */
    fun showMainMenu() {
        binding.viewLayout.visibility = View.VISIBLE
    }

    /**
     * Marks the tab of a panel as changed or not.
     */
    fun updateTabState(title: String, modified: Boolean) {
        if (modified) modifiedTabs.add(title) else modifiedTabs.remove(title)
        binding.viewRv.adapter?.notifyDataSetChanged()
    }

    fun showVipTip(entrance: EditType, resourceId: String?, autoShow: Boolean) {
        vipType = entrance
        vipResourceId = resourceId
        binding.vipView.visibility = View.VISIBLE
        if (autoShow) openSubscribe(entrance, resourceId)
    }

    fun hideVipTip() {
        vipType = null
        vipResourceId = null
        binding.vipView.visibility = View.GONE
    }

    fun openSubscribe(editType: EditType, resourceId: String?) {
        subscribeFromEdit = true
        VipManager.openVipPage(this, editType)
    }

    /**
     * A paster: its bitmap goes onto the layer as an element, then the canvas gets its frame for
     * moving and zooming; todo runs once the frame is placed.
     */
    fun addLayer(layerId: String, tag: String, bitmap: Bitmap, todo: ((RectF) -> Unit)?) {
        viewModel.addPaster(bitmap, layerId, tag, param = null)
        binding.glSurfaceView.loadAndAddElement(tag, true, bitmap, todo)
    }

    /**
     * Takes a paster off whichever layer holds it, with its frame.
     */
    fun removeElement(tag: String) {
        viewModel.removePaster("layer_cosplay", tag) ?: viewModel.removePaster("layer_mask", tag)
        binding.glSurfaceView.removeElement(tag)
    }

    /**
     * The size a picture takes on the canvas (fitted to the view, keeping its ratio) and whether
     * it fills the width.
     */
    fun measureCanvas(bitmap: Bitmap, todo: (Int, Int, Boolean) -> Unit) {
        val (width, height, fitsWidth) = bitmap.getBitmapSize(viewModel)
        todo(width, height, fitsWidth)
    }

    fun setCanvasSize(width: Int, height: Int) {
        artContext.viewWidth = width
        artContext.viewHeight = height
        artContext.requestRender()
    }

    fun setBackground(bitmap: Bitmap) {
        viewModel.addPicture(bitmap, "layer_background", "layer_background_bitmap", 0, param = null)
    }

    /**
     * The photo itself comes back as the background.
     */
    fun restoreOriginal() {
        setBackground(artContext.previewBitmap)
    }

    fun setMaskBitmap(bitmap: Bitmap) {
        artContext.maskBitmap = bitmap
        viewModel.addPicture(
            bitmap, "layer_mask", "layer_mask_bitmap", 0,
            binding.glSurfaceView.elementMoveHelper["layer_mask_bitmap"]
        )
    }

    /**
     * The person's frame on the canvas is placed over the mask's content; todo gets its rect.
     */
    fun updateMaskLayer(mask: Bitmap, todo: (RectF) -> Unit) {
        binding.glSurfaceView.loadAndAddElement("layer_mask_bitmap", false, mask, todo)
    }

    fun setLayerVisible(tag: String, visible: Boolean) {
        binding.glSurfaceView.setElementControlsVisible(visible, tag)
    }

    /**
     * After the layers changed, the painting filters of the person and the background are put on
     * again.
     */
    fun setPrismaLayers(mask: LayerSource?, background: LayerSource?) {
        viewModel.viewModelScope.launch {
            mask?.let { EditorAppConfig.presenter().getPrismaBitmapByThemeId(this, this@EditActivity, it) }
            background?.let { EditorAppConfig.presenter().getPrismaBitmapByThemeId(this, this@EditActivity, it) }
        }
    }

    /**
     * After the layers changed, the person's aging is put on again.
     */
    fun setAgingLayer(aging: TimerResource?) {
        aging ?: return
        viewModel.viewModelScope.launch { EditorAppConfig.timer().applyTimerResource(this@EditActivity, aging) }
    }

    /**
     * Cut-out replays the person's aging or painting effect on the new mask (tag without prefix,
     * progress 0..1).
     */
    suspend fun applyAgingEffect(id: String, progress: Float) {
        EditorAppConfig.timer().applyTimerResource(this, TimerResource(id, null, progress, FilterLayerType.PERSON))
        withContext(Dispatchers.Main) { hideLoading() }
    }

    suspend fun applyPrismaEffect(id: String, progress: Float) {
        coroutineScope {
            EditorAppConfig.presenter().getPrismaBitmapByThemeId(
                this, this@EditActivity, LayerSource(id, progress, editScopeType = FilterLayerType.PERSON))
        }
        withContext(Dispatchers.Main) { hideLoading() }
    }

    /**
     * The sticker tab is marked while pasters are on the canvas.
     */
    fun refreshStickerState() {
        updateTabState(getString(R.string.edit_paster), artContext.idCounter.get() > 0)
    }

    /**
     * A frame's edit button: the person goes to the cut-out page, a paster to the sticker panel.
     */
    fun openResourceEditor(bitmap: Bitmap, isMask: Boolean, effect: String) {
        if (isMask) fragmentHolder?.showCutoutFragment() else openPanel(R.string.edit_paster)
    }

    fun showLoading() {
        loadingDialog.show()
    }

    fun hideLoading() {
        loadingDialog.dismiss()
    }

    private val loadingDialog by lazy { app.ui.common.LoadingDialog(this) }

    /**
     * Reads the composed canvas and stores it in the gallery, then the exit ad. While the VIP tip
     * shows (a paid item applied unpaid), the subscribe page for that item opens instead.
     */
    fun save() {
        vipType?.let { return openSubscribe(it, vipResourceId) }
        showLoading()
        artContext.readBitmap(
            artContext.scaleX.toInt() / 2, artContext.scaleY.toInt() / 2,
            artContext.viewWidth, artContext.viewHeight
        ) { bitmap ->
            runOnUiThread {
                hideLoading()
                if (saveToGallery(bitmap)) {
                    Toast.makeText(this, R.string.edit_save_success_tips, Toast.LENGTH_SHORT).show()
                }
                ExitAdLoader(this).invoke()
            }
        }
    }

    private fun saveToGallery(bitmap: Bitmap): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "edit_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return contentResolver.openOutputStream(uri)?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it)
        } ?: false
    }

    private inner class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply { setPadding(24, 16, 24, 16) }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val title = getString(tabs[position])
            (holder.itemView as TextView).text = if (title in modifiedTabs) "$title •" else title
            holder.itemView.setOnClickListener { openPanel(tabs[position]) }
        }

        override fun getItemCount() = tabs.size
    }

    companion object {
        private const val KEY_TAG = "edit_source_tag"
        private const val KEY_EDITOR_TYPE = "edit_editor_type"
        private const val KEY_EDIT_MODE = "edit_mode"

        /**
         * The canvas layers, bottom to top.
         */
        private val LAYERS = listOf(
            "layer_background", "layer_mask", "layer_atmosphere", "layer_foreground",
            "layer_double_exposure", "layer_cosplay"
        )

        @JvmField var skipBack = false
        @JvmField var subscribeFromEdit = false
        @JvmField var skipAgeCheck = false
        @JvmField var ageUnlockPending = false
        @JvmField var keepState = false
        @JvmField var skipVipCheck = false
        @JvmField var waitingVipResult = false
        @JvmField var isSubscribeHandled = false
        @JvmField var isReturningFromSubscribe = false
        @JvmField var isFilterReturn = false
        @JvmField var forceRefresh = false
        @JvmField var adSkipped = false

        /**
         * Plain editor.
         */
        @JvmStatic
        fun startEditor(activity: Activity, tag: String) {
            activity.startActivity(Intent(activity, EditActivity::class.java).putExtra(KEY_TAG, tag))
        }

        /**
         * Editor that opens the panel of editorType (e.g. a theme, with editMode as its id).
         */
        @JvmStatic
        fun startEditorWithPanel(activity: Activity, editorType: String, editMode: Int, tag: String) {
            activity.startActivity(
                Intent(activity, EditActivity::class.java)
                    .putExtra(KEY_TAG, tag)
                    .putExtra(KEY_EDITOR_TYPE, editorType)
                    .putExtra(KEY_EDIT_MODE, editMode)
            )
        }
    }
}
