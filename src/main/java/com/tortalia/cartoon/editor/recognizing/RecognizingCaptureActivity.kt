/*
 * Runs the capture screen of the recognizing flow: a CameraX preview bound once the camera
 * provider is ready, a shutter that saves a JPEG after the camera permission is granted, an album
 * button that asks for storage or media permission before routing to the album, and a thumbnail of
 * the newest gallery image. Taps in onClick request permissions, and the result comes back through
 * onGranted or onDenied, which compare the returned array with the requested arrays to pick the
 * action. The captureRequested flag and the single-thread executor link the shutter tap to the
 * capture. openConfirmActivity starts the confirm screen with a given image Uri.
 */
package com.tortalia.cartoon.editor.recognizing

import android.Manifest
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.common.AppContext
import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import app.analytics.AnalyticsEvent
import app.analytics.TrackManager
import app.util.LogUtils
import app.util.SpCache
import ad.fusing.bridge.AdShowListener
import ad.fusing.bridge.ContextAdListener
import app.album.ui.PhotoFlowRouter
import app.ui.like.ReviewConfig
import app.serverclock.ActivityHelper
import app.recognizing.ActivityCallback
import app.recognizing.CameraBindTask
import app.recognizing.CaptureInsetsListener
import app.recognizing.ImageSaveCallback
import app.recognizing.RecognizingTipsDialog
import app.palm.unlock.FlippedBitmapHolder
import app.banner.VipManager
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.model.AlbumItem
import com.tortalia.cartoon.editor.base.BaseActivity
import com.bumptech.glide.Glide
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RecognizingCaptureActivity : BaseActivity(), View.OnClickListener {

	override fun getLayoutResId(): Int? = R.layout.activity_palm_capture

    /**
     * Set only by the shutter tap; onGranted checks it so that a camera grant alone does not take
     * a picture.
     */
    @JvmField var captureRequested = false
    /**
     * One background thread, on which CameraX delivers the save callback for each picture.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * These arrays are matched by content in onGranted and onDenied, so the array that onClick
     * requests must be the same one compared there.
     */
    @JvmField val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    lateinit var previewView: PreviewView
    lateinit var ivIcon: ImageView
    /**
     * Nothing in this class assigns it; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageCapture: ImageCapture

	/**
	 * Picks the action from which array was granted: a camera grant captures only after a shutter
	 * tap, and a storage or media grant opens the album.
	 */
	override fun onGranted(permissions: Array<out String>) {
        when {
            permissions.contentEquals(cameraPermissions) -> {
                if (captureRequested) {
                    // getExternalFilesDir returns null if shared storage is not available, in
                    // which case the !! below throws NullPointerException.
                    val dir = application.getExternalFilesDir(null)
                    // The name carries the current time in milliseconds, IMG_<millis>.jpg, so
                    // successive shots get distinct files.
                    val photoFile = File(dir!!.path, "IMG_" + System.currentTimeMillis() + ".jpg")
                    val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
                    // The save result reaches ImageSaveCallback on the executor thread, not on the
                    // main thread.
                    imageCapture.takePicture(
                        outputOptions,
                        executor,
                        ImageSaveCallback(this@RecognizingCaptureActivity, photoFile)
                    )
                }
            }

            // From Android 13 the album button requests ReviewConfig.mediaPermissions, so that
            // array is accepted only on those versions.
            permissions.contentEquals(storagePermissions)
                    || (isAndroid13OrLater() && permissions.contentEquals(ReviewConfig.mediaPermissions)) -> {
                PhotoFlowRouter.openAlbum(this, 100)
            }
        }
    }

	/**
	 * Only a camera denial shows a reason toast; denials of storage or media permissions pass
	 * silently.
	 */
	override fun onDenied(permissions: Array<out String>) {
        if (permissions.contentEquals(cameraPermissions)) {
            Toast.makeText(this, getString(R.string.permission_camera_reason), Toast.LENGTH_SHORT).show()
        }
    }

	/**
	 * The default back handling runs first, and the interstitial request is queued afterwards with
	 * the application context rather than this activity.
	 */
	override fun onBackPressed() {
        super.onBackPressed()
        val context = AppContext.application
        val entrance = AdEntrance.CloseEditActivityInteraction
        // 非会员请求插屏广告
        if (!VipManager.isInSubscribe() && !VipManager.isAdFree()) {
            LogUtils.log("AdManager", "\u5f00\u59cb\u8bf7\u6c42\u63d2\u5c4f\u5e7f\u544a")
            val extras = LinkedHashMap<String, Any?>()
            val adType = entrance.code
            val adId = entrance.virtualId
            // An entrance without a virtualId aborts with an exception instead of sending a
            // request without an id.
            if (adId == null) {
                throw Exception("\u5e7f\u544a\u8bf7\u6c42\u5fc5\u987b\u6709\u6a21\u5757id")
            }
            val task = AdCallManager.obtainCall(AdRequest(null, adType, adId, extras, null))
            task.setCallback(ContextAdListener(context))
            task.setBehaviorCallback(AdShowListener(entrance))
            AdCallManager.enqueue(task)
        }
    }

	override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_shot -> {
                // Set before the request so that onGranted knows the camera grant came from the
                // shutter.
                captureRequested = true
                requestPermissionsCompat(cameraPermissions)
            }
            R.id.iv_album -> {
                // Android 12 and below read images through READ_EXTERNAL_STORAGE, newer versions
                // through the media permissions, and onGranted accepts either array.
                if (isAtMostAndroid12()) {
                    requestPermissionsCompat(storagePermissions)
                } else {
                    requestPermissionsCompat(ReviewConfig.mediaPermissions)
                }

            }
            R.id.view_recent -> {
                // Flips the shared mirrored flag, then shows the holder's getOriginal() bitmap in
                // ivIcon.
                val holder = FlippedBitmapHolder.getInstance()
                if (holder.isMirrored) {
                    holder.isMirrored = false
                } else {
                    holder.isMirrored = true
                }
                ivIcon.setImageBitmap(FlippedBitmapHolder.getInstance().getOriginal())
            }
            R.id.ivTips -> {
                RecognizingTipsDialog(this, null).show()
            }
            R.id.iv_back -> {
                onBackPressed()
            }
            else -> {
            }
        }
    }

	override fun onCreate(savedInstanceState: Bundle?) {
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)

		// FLAG_SECURE blocks screenshots and keeps the camera preview off non-secure displays,
		// including the recents thumbnail.
		window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
		)

        ActivityHelper.applyInsets(this, CaptureInsetsListener(this))

        findViewById<View>(R.id.iv_back)!!
            .setOnClickListener(this)
        findViewById<View>(R.id.ivTips)!!
            .setOnClickListener(this)
        findViewById<View>(R.id.iv_shot)!!
            .setOnClickListener(this)
        findViewById<View>(R.id.iv_album)!!
            .setOnClickListener(this)
        findViewById<View>(R.id.view_recent)!!
            .setOnClickListener(this)

        ivIcon = findViewById<ImageView>(R.id.ivIcon)!!
		previewView = findViewById<PreviewView>(R.id.previewView)!!

        // The provider future completes asynchronously; CameraBindTask runs on the main thread
        // once it does, so binding waits until the provider is ready.
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(
            CameraBindTask(this, cameraProviderFuture),
            ContextCompat.getMainExecutor(this)
        )

		// Every JPEG, PNG or WebP row is loaded into albumList newest first, though only the first
		// item is used below.
		val albumList = ArrayList<AlbumItem>()
		var cursor: Cursor? = null
		try {
			val projectionAlbum = arrayOf(
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME
			)
			val whereClauseAlbum = "mime_type=? or mime_type=? or mime_type=?"

			val whereArgsAlbum = arrayOf(
				"image/jpeg",
				"image/png",
				"image/webp"
			)
			// If query returns null, cursor!! throws, the catch swallows it and albumList stays
			// empty, which selects the empty-state branch below.
			cursor = AppContext.application.contentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionAlbum,
				whereClauseAlbum, whereArgsAlbum,
				MediaStore.Images.Media.DATE_MODIFIED + " desc"
			)
			var item: AlbumItem
			while (cursor!!.moveToNext()) {
				item = AlbumItem()
				item.loadFromCursor(cursor, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
				albumList.add(item)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		} finally {
			// Closed in finally so the cursor is released even when reading a row throws.
			cursor?.close()
		}

		val hasRecent = albumList.isNotEmpty()

		// With at least one match, ivIcon2 shows albumList[0], the most recently modified image,
		// and ivIcon1 is hidden; with none, ivIcon1 shows the placeholder stretched FIT_XY and
		// recent_layer is hidden.
		if (hasRecent) {
			val ivIcon2 = findViewById<ImageView>(R.id.ivIcon2)!!
			findViewById<View>(R.id.ivIcon1)!!.visibility = View.GONE
			ivIcon2.scaleType = ImageView.ScaleType.CENTER_CROP
            // thumbnail(0.5f) shows a half-size version first while the full image loads.
            Glide.with(this).load(albumList[0].uri)
                .thumbnail(0.5f)
                .into(ivIcon2)
		} else {
			val ivIcon1 = findViewById<ImageView>(R.id.ivIcon1)!!
			ivIcon1.scaleType = ImageView.ScaleType.FIT_XY
			ivIcon1.setImageResource(R.drawable.palm_icon_recent_empty)
			findViewById<View>(R.id.recent_layer)!!.visibility = View.GONE
		}

        val storageManager = SpCache.getInstance()
        // The guide dialog shows only once: the flag defaults to false and is written true right
        // after the first show.
        val isShowGuide = storageManager.prefs.getBoolean("is_show_photo_guide", false)
        if (!isShowGuide) {
            RecognizingTipsDialog(this, ActivityCallback(this)).show()
            storageManager.putBoolean2("is_show_photo_guide", true)
        }
        // 跟踪事件
        val suberType = if (VipManager.isInSubscribe()) "suber" else "nosuber"
        // Reports RecognizingShotShow with eventClass set to suber or nosuber from the
        // subscription state.
        val event = TrackManager.getInstance().track(AnalyticsEvent.RecognizingShotShow)
        event.eventClass = suberType
        event.report()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Sets the shared holder back to mirrored when this screen is destroyed, whatever the
		// recent-view taps left it as.
		FlippedBitmapHolder.getInstance().isMirrored = true
	}

	/**
	 * The Uri travels as the intent data, not as an extra.
	 */
	fun openConfirmActivity(uri: Uri) {
        val intent = Intent(this, RecognizingConfirmActivity::class.java)
        intent.data = uri
        startActivity(intent)
    }
}
