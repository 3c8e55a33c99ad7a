/*
 * A camera screen that previews through CameraX and lets the user switch lenses, toggle the torch,
 * take a picture into the external files directory, or jump to the album. Lens binding is handed
 * to CameraBindRunnable on the main executor once the ProcessCameraProvider future completes, both
 * in onCreate and on each lens switch. The capture and control fields are read by the click and
 * capture paths; while they are null, those paths do nothing. Capture on Android 12 and below, and
 * album entry on every version, first request a permission, and onGranted resumes the matching
 * action by comparing the granted array with the requested one. A saved image is either returned
 * to a caller that started this screen for a result or passed to SaveTakePhotoAction.
 */
package com.tortalia.cartoon.editor.home

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.model.AlbumItem
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.CustomCameraActivityBinding
import com.bumptech.glide.Glide
import com.google.common.util.concurrent.ListenableFuture
import android.app.Activity
import app.album.ui.PhotoFlowRouter
import app.home.viewmodel.PlaceholderViewModel
import app.ui.like.ReviewConfig
import d.c.a.a.createhome.CameraBindRunnable
import d.c.a.a.createhome.SaveTakePhotoAction
import d.c.a.a.createhome.TakePhotoPaddingListener
import app.serverclock.ActivityHelper
import app.common.AppContext
import app.util.LogUtils
import app.util.thread.DebugUtils
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TakePhotoActivity : BaseBindingModelActivity<CustomCameraActivityBinding, PlaceholderViewModel>(),
    View.OnClickListener {
    /**
     * Dispatches on which array was granted. The storage-write array resumes capture, while the
     * read array, or the media permission set on Android 13 and later, opens the album with
     * albumType and closes this screen. Arrays.equals compares element by element, so the granted
     * array must match the requested one in content and order.
     */
    override fun onGranted(permissions: Array<out String>) {
        if (Arrays.equals(permissions, WRITE_PERMISSIONS)) { // 存储权限
            takePhoto()
        } else if (Arrays.equals(
                permissions,
                READ_PERMISSIONS
            ) || this.isAndroid13OrLater() && Arrays.equals(
                permissions,
                ReviewConfig.mediaPermissions
            )
        ) { // 读取相册
            PhotoFlowRouter.openAlbum(this, albumType)
            finish()
        }
    }

    /**
     * Only the write and read arrays get a message; a denial of ReviewConfig.mediaPermissions
     * shows nothing.
     */
    override fun onDenied(permissions: Array<out String>) {
        if (Arrays.equals(permissions, WRITE_PERMISSIONS)) {
            Toast.makeText(this@TakePhotoActivity, "无相关权限，无法保存图片", Toast.LENGTH_SHORT).show()
        } else if (Arrays.equals(permissions, READ_PERMISSIONS)) {
            Toast.makeText(this@TakePhotoActivity, getString(R.string.permissions_denied), Toast.LENGTH_SHORT)
                .show()
        }
    }

    var imageCapture: ImageCapture? = null
    var cameraControl: CameraControl? = null
    var cameraInfo: CameraInfo? = null
    /**
     * Starts on the front lens, and each tap on the switch control flips it between front and
     * back.
     */
    var cameraFacing: Int = CameraSelector.LENS_FACING_FRONT
    /**
     * Defaults to 5, is overwritten from the enter_album_type extra in onCreate, and is passed on
     * when the album opens.
     */
    var albumType: Int = 5
    override fun onClick(v: View) {
        if (v === binding!!.sixthImage) {
            finish()
        } else if (v === binding!!.fifthImage) {
            // The facing is flipped before rebinding so the runnable receives the new value; for
            // example, FRONT becomes BACK on the first tap.
            cameraFacing = when (cameraFacing) {
                CameraSelector.LENS_FACING_BACK -> CameraSelector.LENS_FACING_FRONT
                CameraSelector.LENS_FACING_FRONT -> CameraSelector.LENS_FACING_BACK
                else -> throw IllegalStateException("Back and front camera are unavailable")
            }
            // A fresh provider future is requested for every switch, and the bind runs on the main
            // thread once it completes.
            val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
                ProcessCameraProvider.getInstance(this)
            cameraProviderFuture.addListener(
                CameraBindRunnable(
                    cameraProviderFuture,
                    this,
                    cameraFacing!!
                ), ContextCompat.getMainExecutor(this)
            )
        } else if (v === binding!!.thirdImage) {
            // 获取当前闪光灯状态
            val currentTorchState: Int? = cameraInfo?.torchState?.value

            // 关闭或开启闪光灯
            val newState: Boolean = currentTorchState != TorchState.ON
            // If cameraInfo is null, the current state reads as null and newState is true. If
            // cameraControl is null, the call is skipped but the icon still switches to the open
            // one.
            cameraControl?.enableTorch(newState)

            // 更新按钮图标
            binding!!.thirdImage.setImageResource(if (newState) R.drawable.flash_open else R.drawable.flash_close)
        } else if (v === binding!!.fourthImage) {
            // Up to Android 12, saving waits for the write permission and onGranted then calls
            // takePhoto; later versions capture straight away.
            if (this.isAtMostAndroid12()) {
                requestPermissionsCompat(WRITE_PERMISSIONS)
            } else takePhoto()
        } else if (v === binding!!.frameLayout) {
            // Album entry always goes through a permission request, and the exact array passed
            // decides which onGranted branch opens the album.
            if (this.isAtMostAndroid12()) {
                requestPermissionsCompat(READ_PERMISSIONS)
            } else {
                requestPermissionsCompat(ReviewConfig.mediaPermissions)
            }
        }
    }

    /** 拍照保存文件回调  */
    internal class SaveCallback(private val file: File, private val activity: TakePhotoActivity) :
        ImageCapture.OnImageSavedCallback {
        /**
         * Capture failures are only logged, and the activity is not finished on this path.
         */
        override fun onError(exception: ImageCaptureException) {
            LogUtils.logChunked("Camera", exception.toString())
        }

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            // When no saved URI is reported, the URI of the target file is used instead.
            val imgUri =
                if (outputFileResults.savedUri == null) Uri.fromFile(file) else (outputFileResults.savedUri)

            if (imgUri == null) {
                LogUtils.logChunked("Camera", "图片保存失败")
            } else if (activity.callingActivity != null) {
                // Started for a result (the banner page): the shot goes back with the facing.
                activity.setResult(Activity.RESULT_OK, Intent().setData(imgUri).putExtra("CameraSelector", activity.cameraFacing))
            } else {
                // When the screen was not started for a result, the URI is handed to
                // SaveTakePhotoAction, which is posted through DebugUtils.
                DebugUtils.post(SaveTakePhotoAction(this.activity, imgUri))
            }
            // Every onImageSaved outcome closes the screen, whether the URI was returned, posted
            // on, or missing.
            this.activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppContext hooks bracket super.onCreate, so one runs before the base class setup and
        // one after it.
        AppContext.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppContext.afterCreate(this)
        ActivityHelper.applyInsets(this, TakePhotoPaddingListener(this))
        val intent: Intent = getIntent()
        this.albumType =
            intent.getIntExtra("enter_album_type", 5)
        // Binds the initial front lens once the provider future completes on the main executor.
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            CameraBindRunnable(
                cameraProviderFuture,
                this,
                cameraFacing
            ), ContextCompat.getMainExecutor(this)
        )

        // Collects JPEG, PNG and WebP images from external storage, newest first by date_modified,
        // so that the latest one can serve as the album thumbnail.
        val list: MutableList<AlbumItem> = ArrayList<AlbumItem>()
        var cursor: Cursor? = null

        try {
            val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection: Array<String> = arrayOf<String>(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            )
            val cr: ContentResolver = AppContext.context.getContentResolver()
            cursor = cr.query(
                uri,
                projection,
                "mime_type=? or mime_type=? or mime_type=?",
                arrayOf<String>("image/jpeg", "image/png", "image/webp"),
                "date_modified desc"
            )

            // A null cursor makes this throw, and the catch leaves the list empty, which is the
            // same outcome as having no access or no images.
            while (cursor!!.moveToNext()) {
                val info = AlbumItem()
                info.loadFromCursor(cursor, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
                list.add(info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closed in finally so the cursor is released whether the loop finished or threw.
            cursor?.close()
        }

        // An empty list, whether caused by no read access, no matching images or a failed query,
        // shows the placeholder and hides the card.
        if (list.isEmpty()) { // 没有相册权限
            binding!!.firstImage.setScaleType(ImageView.ScaleType.FIT_XY)
            binding!!.firstImage.setImageResource(R.drawable.photo_permissions_shape)
            binding!!.cardView.setVisibility(View.GONE)
        } else {
            binding!!.firstImage.setVisibility(View.GONE)
            binding!!.secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
            // list[0] is the most recently modified image because of the sort order, and
            // thumbnail(0.5f) first shows a half-size load.
            Glide.with(this).load(list.get(0).getUri())
                .thumbnail(0.5f).into(binding!!.secondImage)
        }

        // One listener serves all five controls, and onClick tells them apart by identity.
        binding!!.sixthImage.setOnClickListener(this)
        binding!!.fifthImage.setOnClickListener(this)
        binding!!.thirdImage.setOnClickListener(this)
        binding!!.fourthImage.setOnClickListener(this)
        binding!!.frameLayout.setOnClickListener(this)
    }

    /**
     * takePicture delivers SaveCallback on this single thread rather than on the main thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onDestroy() {
        super.onDestroy()
        // Shut down along with the activity, so no capture can be queued on it afterwards.
        executor.shutdown()
    }

    /** 拍照  */
    fun takePhoto() { //设置保存路径，参数1：目录，参数2：文件名称
        // The file name is IMG_ followed by the current millisecond count and .jpg, placed in
        // ReviewConfig.externalFilesDir.
        val file: File = File(
            ReviewConfig.externalFilesDir.toString(),
            "IMG_" + System.currentTimeMillis() + ".jpg"
        )
        val outputOptions: ImageCapture.OutputFileOptions =
            ImageCapture.OutputFileOptions.Builder(file).build()

        //拍照逻辑的实现 参数1：输出配置对象，参数2：线程池，参数3：回调接口
        imageCapture?.takePicture(
            outputOptions,
            executor,
            SaveCallback(file, this)
        )
    }

    companion object {
        /** 写权限列表  */
        val WRITE_PERMISSIONS: Array<String> =
            arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /** 读权限列表  */
        val READ_PERMISSIONS: Array<String> =
            arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
