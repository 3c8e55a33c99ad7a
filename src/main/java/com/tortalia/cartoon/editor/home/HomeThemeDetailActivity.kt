/*
 * Shows the items of one HomeTheme in a swipeable banner pager, entered through a shared element
 * transition onto the card of the starting page. onCreate reads the start position and the theme
 * from the intent, builds the pager adapter and attaches a page-change listener. The use button
 * requests storage or media permissions, and a grant registers this screen with PhotoFlowRouter
 * and opens the album. Leaving through finishAfterTransition returns themePosition and themeId
 * with result code 3.
 */
package com.tortalia.cartoon.editor.home

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.Intent
import android.os.Bundle
import android.app.SharedElementCallback
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.album.ui.PhotoFlowRouter
import app.theme.model.HomeTheme
import app.theme.model.ThemeItem
import app.theme.store.FilterGroupType
import app.home.viewmodel.BufferViewModel
import app.serverclock.ActivityHelper
import app.serverclock.banner.BannerPagerAdapter
import app.ui.like.ReviewConfig
import app.home.pager.DepthPageTransformer
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.HomeThemeOverActivityBinding
import com.tortalia.cartoon.editor.util.bannerview.ThemeBannerView
import app.common.AppContext
import d.c.a.a.createhome.HomeThemePaddingListener
import d.c.a.a.createhome.ThemeDetailHolder
import d.c.a.a.createhome.ThemePagerListener
import java.lang.ref.WeakReference

class HomeThemeDetailActivity : BaseBindingModelActivity<HomeThemeOverActivityBinding, BufferViewModel>(), View.OnClickListener {

    var bannerView: ThemeBannerView<ThemeItem>? = null
    /**
     * Page index used as the view tag to find the shared card, and sent back as the result
     * position.
     */
    var themePosition: Int = 0
    var themeId = 0

    var currentTheme: ThemeItem? = null

    // Maps the shared element transition onto the card of the currently shown page.
    val sharedElementCallback = object : SharedElementCallback() {
        override fun onMapSharedElements(
            names: MutableList<String>?,
            sharedElements: MutableMap<String, View>?
        ) {
            super.onMapSharedElements(names, sharedElements)
            // The page view is looked up by a tag equal to themePosition, and its cl_babel child
            // is the shared element; if no such page exists, the framework's mapping is left
            // unchanged.
            val selectedHolder: ConstraintLayout? =
                findViewById<ThemeBannerView<ThemeItem>>(R.id.theme_banner_view)!!
                    .viewPager.findViewWithTag<View>(themePosition)
                    ?.findViewById(R.id.cl_babel)
            if (selectedHolder != null) {
                // Clearing first means only the current card is animated, even if the entering
                // mapping named other views.
                names?.clear()
                sharedElements?.clear()
                names?.add(selectedHolder.transitionName)
                sharedElements?.put(selectedHolder.transitionName, selectedHolder)
            }
        }
    }

    override fun onGranted(permissions: Array<out String>) {
        // Because && binds tighter than ||, the media permission set counts as a grant only on
        // Android 13 or later, while the storage set counts on any version.
        if (permissions.contentEquals(STORAGE_PERMISSIONS) ||
            isAndroid13OrLater() && permissions.contentEquals(ReviewConfig.mediaPermissions)
        ) {
            // Registers this screen in the album flow before opening the album.
            PhotoFlowRouter.apply {
                // A WeakReference lets the router hold this screen without keeping it from being
                // garbage collected.
                activities.add(WeakReference(this@HomeThemeDetailActivity))
                targetType = 2
                pendingTag = "2"
                // With no current theme, the router gets FilterGroupType.NONE and an edit mode of
                // -1.
                editorType = currentTheme?.itemType ?: FilterGroupType.NONE
                editMode = currentTheme?.id ?: -1
            }
            startActivity(Intent(this, PhotoAlbumActivity::class.java))
        }
    }

    override fun onDenied(permissions: Array<out String>) {
        // Only a denial of the storage set shows the toast; a denial of the media set shows
        // nothing.
        if (permissions.contentEquals(STORAGE_PERMISSIONS)) {
            Toast.makeText(
                this,
                getString(R.string.banana_lite_permission_tip),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun finishAfterTransition() {
        viewModel.let {
            val intent = Intent()
            // These extras use the same position key the intent was read with, plus the theme id,
            // under result code 3.
            intent.putExtra("home_theme_position", themePosition)
            intent.putExtra("home_theme_id", themeId)
            setResult(3, intent)
            super.finishAfterTransition()
        }
    }


    override fun onClick(v: View?) {
        when (v) {
            binding.backButton -> {
                finishAfterTransition()
            }
            binding.useButton -> {
                // Android 12 and below ask for READ_EXTERNAL_STORAGE, later versions ask for
                // ReviewConfig.mediaPermissions; the answer arrives in onGranted or onDenied.
                if (isAtMostAndroid12())
                    requestPermissionsCompat(STORAGE_PERMISSIONS)
                else
                    requestPermissionsCompat(ReviewConfig.mediaPermissions)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppContext hooks bracket super.onCreate, so their order around it is kept.
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)
        ActivityHelper.applyInsets(this, HomeThemePaddingListener(this,
            AppContext.getStatusBarHeight(this)))
        binding.apply {
            backButton.setOnClickListener(this@HomeThemeDetailActivity)
            useButton.setOnClickListener(this@HomeThemeDetailActivity)
        }
        // A missing intent or extra starts at page 0.
        themePosition = intent?.getIntExtra("home_theme_position", 0) ?: 0
        (intent?.getSerializableExtra("home_theme_bean") as HomeTheme?)?.let { homeTheme ->
            binding.nameText.text = homeTheme.name
            themeId = homeTheme.id
            // The position must be within the items list; with null items, currentTheme stays
            // null.
            currentTheme = homeTheme.items?.get(themePosition)
            bannerView =
                findViewById<ThemeBannerView<ThemeItem>>(R.id.theme_banner_view)?.apply {
                    scaleBannerFactory(
                        this,
                        homeTheme.items,
                        ThemeDetailHolder(this@HomeThemeDetailActivity),
                        autoLoop
                    )
                }
            bannerView?.setIndicatorVisible(false)
            bannerView?.viewPager?.apply {
                setPageTransformer(
                    false,
                    DepthPageTransformer()
                )
            }
            // Selecting the start page lets the shared element callback find a view tagged with
            // themePosition.
            bannerView?.viewPager?.currentItem = themePosition
            bannerView?.viewPager?.addOnPageChangeListener(
                ThemePagerListener(
                    this@HomeThemeDetailActivity,
                    homeTheme.items
                )
            )
        }

        // The enter transition is held until startPostponedEnterTransition is called, so the pager
        // can lay out its pages first.
        postponeEnterTransition()
        setEnterSharedElementCallback(sharedElementCallback)
    }

    /** Sets the theme items on the banner's pager; clicks go to the banner's click listener. */
    private fun scaleBannerFactory(view: ThemeBannerView<ThemeItem>, items: List<ThemeItem>?, holder: ThemeDetailHolder, loop: Boolean) {
        // The same adapter is stored on the banner and set on its pager, and item clicks go to the
        // banner's click listener.
        view.adapter = BannerPagerAdapter(items, holder, loop).apply { itemClickListener = view.bannerClickListener }
        view.viewPager.adapter = view.adapter
    }

    companion object {
        /**
         * onGranted and onDenied compare results to this array with contentEquals, so a request
         * must use exactly this content and order.
         */
        val STORAGE_PERMISSIONS = arrayOf(READ_EXTERNAL_STORAGE)
    }
}
