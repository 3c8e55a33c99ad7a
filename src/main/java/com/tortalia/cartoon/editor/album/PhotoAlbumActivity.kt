/*
 * Lists the device's JPEG, PNG and WebP images in a four-column grid and sends each tap either to
 * the camera flow or to loading the tapped image. onCreate queries MediaStore once, turns each row
 * into an AlbumItem and hands the list to AlbumAdapter, whose clicks come back through
 * onItemClick. Position 0 asks for the camera permission through the base class; the answer
 * arrives in onGranted or onDenied, and a grant opens a capture screen chosen by
 * PhotoFlowRouter.targetType and closes this one. A banner ad is requested into adContainer only
 * for users who are neither subscribed nor ad free.
 */
package com.tortalia.cartoon.editor.album

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import app.home.viewmodel.PlaceholderViewModel
import androidx.recyclerview.widget.GridLayoutManager
import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import ad.fusing.bridge.BannerAdListener
import ad.fusing.bridge.FullScreenAdListener
import app.album.ui.AlbumAdapter
import app.album.ui.BitmapLoadTarget
import app.album.ui.GridSpacingDecoration
import app.album.ui.KeyboardPaddingListener
import app.album.ui.PhotoFlowRouter
import app.banner.VipManager
import app.serverclock.ActivityHelper
import com.bumptech.glide.Glide
import app.common.AppContext
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.model.AlbumItem
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.ActivityPhotoAlbumBinding
import com.tortalia.cartoon.editor.home.TakePhotoActivity
import com.tortalia.cartoon.editor.recognizing.RecognizingCaptureActivity
import java.util.LinkedHashMap

class PhotoAlbumActivity : BaseBindingModelActivity<ActivityPhotoAlbumBinding, PlaceholderViewModel>(), View.OnClickListener,
    AlbumAdapter.OnItemClickListener {

    companion object {
        /**
         * Three dp converted to whole pixels, rounded by adding 0.5 before truncating: at density
         * 2.75 this gives (8.25 + 0.5).toInt() = 8. SmartWidthImageView uses the same value to
         * size cells, so both must stay in step.
         */
        val gridSpacing = (3 * AppContext.application().resources.displayMetrics.density + 0.5f).toInt()

        val cameraPermissions = arrayOf(android.Manifest.permission.CAMERA)
    }

    override fun onGranted(permissions: Array<out String>) {
        // contentEquals compares order and length, so only a request for exactly this one-element
        // array is handled here.
        if (permissions.contentEquals(cameraPermissions)) {
            when (PhotoFlowRouter.targetType) {
                // A target type of 100 goes to RecognizingCaptureActivity; every other value goes
                // to TakePhotoActivity and is passed along as the "enter_album_type" extra.
                100 -> {
                    startActivity(Intent(this, RecognizingCaptureActivity::class.java))
                }

                else -> {
                    startActivity(Intent(this, TakePhotoActivity::class.java).apply {
                        putExtra("enter_album_type", PhotoFlowRouter.targetType)
                    })
                }
            }
            // The album closes after either capture screen starts, so going back from the capture
            // screen does not return here.
            finish()
        }
    }

    override fun onDenied(permissions: Array<out String>) {
        if (permissions.contentEquals(cameraPermissions)) {
            Toast.makeText(this, getString(R.string.permission_camera), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onItemClick(position: Int, item: AlbumItem?) {
        // Position 0 is the camera entry rather than an image, so it starts the permission request
        // instead of loading a bitmap.
        if (position == 0) {
            requestPermissionsCompat(cameraPermissions)
        } else {
            if (item == null) return

            // Glide decodes the item's uri as a Bitmap and delivers it to BitmapLoadTarget, which
            // receives both the item and this activity; a null item returns before any load
            // starts.
            val request = Glide.with(this).asBitmap()
            request.load(item.uri)
            request.into(BitmapLoadTarget(item, this))
        }
    }

    override fun onClick(v: View?) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppContext hooks wrap super.onCreate, so the base classes' setup runs between them.
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)
        val dataList = arrayListOf<AlbumItem>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        // Three MIME clauses joined by "or", one for each entry of selectionArgs, in the same
        // order.
        val selection =
            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
        val selectionArgs = arrayOf("image/jpeg", "image/png", "image/webp")
        // The newest modified images come first in the grid.
        val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc"
        // If the query fails, the stack trace is printed and the grid shows whatever rows were
        // read before the failure, possibly none. A null cursor skips the loop entirely.
        try {
            AppContext.context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )?.use {
                while (it.moveToNext()) {
                    val albumItem = AlbumItem()
                    albumItem.loadFromCursor(
                        it,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
                    )
                    dataList.add(albumItem)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // titleView is shown only when no image was found.
        getBinding2().titleView.isVisible = dataList.isEmpty()
        getBinding2().albumList.layoutManager = GridLayoutManager(this, 4)
        // The column count here must match the four columns of GridLayoutManager and the divisor
        // in SmartWidthImageView.
        getBinding2().albumList.addItemDecoration(GridSpacingDecoration(4, gridSpacing, false))
        getBinding2().albumList.adapter = AlbumAdapter(dataList).apply { listener = this@PhotoAlbumActivity }

        findViewById<View>(R.id.backIv)?.setOnClickListener(this)

        val topPadding = AppContext.getStatusBarHeight(this)
        // The status bar height is passed to the padding listener as its top padding.
        ActivityHelper.applyInsets(this, KeyboardPaddingListener(this, topPadding))

        // 订阅状态采集
        VipManager.subscribeState.observe(this) { subscribed ->
            if (subscribed) {
                // A subscription reported later hides an ad container that is already showing.
                getBinding2().adContainer.isVisible = false
            }
        }
        // 广告容器未显示时才加载广告
        if (getBinding2().adContainer.visibility != View.VISIBLE) {
            val adBannerView = getBinding2().adContainer
            val adEntrance = AdEntrance.AlbumFeed
            // Subscribed and ad-free users skip the ad request entirely.
            if (!VipManager.isSubscribed() && !VipManager.isAdFree()) {
                val extras = LinkedHashMap<String, Any>()
                val adType = adEntrance.code
                val adId = adEntrance.virtualId ?: throw Exception("广告请求必须有模块id")
                // The request carries the entrance code as its type, the virtual id as its id, and
                // an empty extras map.
                val adCall = AdCallManager.obtainCall(AdRequest(null, adType, adId, extras, null))
                // Binding to this activity's lifecycle comes before the callbacks are attached and
                // the call is enqueued; the banner and full-screen listeners both render into the
                // same container.
                adCall.bindLifecycle(this)
                adCall.setCallback(BannerAdListener(adBannerView))
                adCall.setBehaviorCallback(FullScreenAdListener(adBannerView))
                AdCallManager.enqueue(adCall)
            }
        }
    }
}
