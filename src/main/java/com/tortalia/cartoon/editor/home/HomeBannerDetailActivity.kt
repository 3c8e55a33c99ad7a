/*
 * Shows one home banner as a picture or a video, with a shared-element transition name built from
 * the launching position. It also lets the user pick a photo to edit. onCreate reads the banner
 * and two positions from the intent, and tapping the title requests storage or media permission.
 * onGranted then fills PhotoFlowRouter from the banner and opens the album. A camera grant instead
 * starts TakePhotoActivity, and its result is loaded as a bitmap and sent to either the swap
 * editor or the general editor.
 */
package com.tortalia.cartoon.editor.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.HomeBannerOverActivityBinding
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.home.bean.HomeBannerBean
import com.tortalia.cartoon.editor.swap.SwapEditActivity
import com.umeng.analytics.MobclickAgent
import app.home.viewmodel.RecyclerViewModel
import app.album.ui.PhotoFlowRouter
import app.ui.like.ReviewConfig
import app.art.history.ArtEditorContext
import app.serverclock.ActivityHelper
import app.serverclock.MediaStoreImageUtil
import app.editor.resource.BannerType
import app.theme.store.FilterGroupRegistry
import app.theme.store.FilterGroupType
import app.analytics.TrackManager
import app.common.AppContext
import d.c.a.a.createhome.BannerPaddingListener
import java.lang.ref.WeakReference

class HomeBannerDetailActivity :
    BaseBindingModelActivity<HomeBannerOverActivityBinding, RecyclerViewModel>(), View.OnClickListener {

    /**
     * Both checks run on their own, each showing a toast for its matching denied set.
     */
    override fun onDenied(permissions: Array<out String>) {
        if (permissions.contentEquals(storagePermissions)) {
            val message = getString(R.string.permission_storage)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        if (permissions.contentEquals(cameraPermissions)) {
            val message = getString(R.string.permission_camera)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onGranted(permissions: Array<out String>) {
        if (permissions.contentEquals(storagePermissions) || (isAndroid13OrLater() && permissions.contentEquals(
                ReviewConfig.mediaPermissions
            ))
        ) {
            val homeBannerBean = banner
            PhotoFlowRouter.activities.add(WeakReference(this))
            PhotoFlowRouter.targetType = 1
            PhotoFlowRouter.pendingTag = "1"
            // The extra is parsed as an item id and looked up in itemCache; for example, extra
            // "12" uses item 12's itemType. A null banner, a null or non-numeric extra, or a
            // missing item gives FilterGroupType.NONE.
            val editorType =
                FilterGroupRegistry.itemCache[if (homeBannerBean != null && homeBannerBean.extra != null) homeBannerBean.extra!!.toIntOrNull() else null]?.itemType
                    ?: FilterGroupType.NONE
            PhotoFlowRouter.editorType = editorType
            // A non-numeric extra gives -1 here.
            val editMode = if (homeBannerBean != null && homeBannerBean.extra != null)
                homeBannerBean.extra!!.toIntOrNull() ?: -1 else -1
            // With no banner or no extra, editMode is -1 as well.
            PhotoFlowRouter.editMode = editMode
            // Without a banner, swap mode is off and swapIndex is -1.
            PhotoFlowRouter.swapMode = homeBannerBean?.isEnabled ?: false
            PhotoFlowRouter.swapIndex = homeBannerBean?.bannerId ?: -1
            startActivity(Intent(this, PhotoAlbumActivity::class.java))
        } else if (permissions.contentEquals(cameraPermissions)) {
            // The same request code is matched in onActivityResult to pick up the photo.
            startActivityForResult(Intent(this, TakePhotoActivity::class.java), 0x27)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 0x27 && resultCode == Activity.RESULT_OK) {
            try {
                val data = intent?.data
                // The CameraSelector extra defaults to 0 and is passed along with the image uri to
                // the loader.
                val int = intent?.getIntExtra("CameraSelector", 0) ?: 0
                val loadBitmapMaybeMirrored = MediaStoreImageUtil.loadBitmapMaybeMirrored(data, int)
                val homeBannerBean = banner
                // An enabled banner with a loaded bitmap goes to the swap editor with its
                // bannerId; the screen finishes and returns, so the general editor path is
                // skipped.
                if (homeBannerBean != null && homeBannerBean.isEnabled && loadBitmapMaybeMirrored != null) {
                    val bannerId = banner!!.bannerId
                    SwapEditActivity.start(this, bannerId, loadBitmapMaybeMirrored, true)
                    finish()
                    return
                }
                // If no bitmap was loaded, the method returns here and the screen stays open;
                // otherwise the bitmap is handed over through ArtEditorContext before EditActivity
                // starts.
                ArtEditorContext.instance.originBitmap = loadBitmapMaybeMirrored ?: return
                startActivity(Intent(this, EditActivity::class.java))
                finish()
            } catch (e: Exception) {
                TrackManager.getInstance()
                MobclickAgent.reportError(AppContext.application, e.localizedMessage)
            }
        }
    }

    override fun onBackPressed() {
        // realPosition goes back with result code 5, set before finishing so the caller receives
        // it; supportFinishAfterTransition runs the shared-element return transition.
        val intent = Intent()
        intent.putExtra("banner_real_position", realPosition)
        setResult(5, intent)
        super.supportFinishAfterTransition()
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        AppContext.beforeCreate(this)
        super.onCreate(bundle)
        AppContext.afterCreate(this)
        val statusBarHeight = AppContext.getStatusBarHeight(this)
        ActivityHelper.applyInsets(this, BannerPaddingListener(this, statusBarHeight))
        binding.titleText.setOnClickListener(this)
        binding.leftIcon.setOnClickListener(this)
        // banner_position only builds the transition name, while banner_real_position is kept and
        // returned on back.
        val intExtra = intent?.getIntExtra("banner_position", 0) ?: 0
        realPosition = intent?.getIntExtra("banner_real_position", 0) ?: 0
        banner = intent?.getParcelableExtra("home_banner_bean")
        // Any type other than PIC, including a missing banner, shows the video view, which is
        // bound only when the banner is non-null.
        if (banner?.resourceType == BannerType.PIC) {
            binding.rightIcon.setImageURI(banner?.uri)
            binding.videoView.visibility = View.GONE
            // The transition name must equal the launching view's name for the shared-element
            // animation to pair the two views.
            binding.rightIcon.transitionName =
                String.format(getString(R.string.transition_name_home_banner), intExtra)
        } else {
            binding.videoView.visibility = View.VISIBLE
            val homeBannerBean = banner
            if (homeBannerBean != null) {
                binding.videoView.bindBanner(homeBannerBean, true)
            }
            binding.videoView.transitionName =
                String.format(getString(R.string.transition_name_home_banner), intExtra)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Visibility marks a video banner, so the player is released, paused or resumed only in
        // that case.
        if (binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.release()
        }
    }

    override fun onPause() {
        super.onPause()
        if (binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.videoView.pausePlayback()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.resume()
        }
    }

    override fun onClick(v: View) {
        if (v == binding.leftIcon) {
            onBackPressed()
        } else if (v == binding.titleText) {
            // Up to Android 12 the legacy storage permission is requested; later versions request
            // the media permission set.
            if (isAtMostAndroid12()) {
                requestPermissionsCompat(storagePermissions)
            } else {
                requestPermissionsCompat(ReviewConfig.mediaPermissions)
            }
        }
    }

    var realPosition = 0

    var banner: HomeBannerBean? = null

    companion object {
        @JvmField
        val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

        @JvmField
        val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    }
}
