/*
 * Holds the shared state for one photo-picking flow and routes the picked photo onward. openAlbum
 * records the caller as a weak reference, stores the target type and starts PhotoAlbumActivity.
 * Later, BitmapLoadTarget calls dispatchResult, which picks the next screen from targetType and
 * the other companion fields that callers set beforehand. finishFlow then closes the album and
 * every recorded caller. Because every field lives in the companion object, starting a new flow
 * overwrites the values left by an earlier one.
 */
package app.album.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.crop.PhotoCropActivity
import com.tortalia.cartoon.editor.edit.EditActivity
import com.tortalia.cartoon.editor.recognizing.RecognizingConfirmActivity
import com.tortalia.cartoon.editor.swap.SwapEditActivity
import app.art.history.ArtEditorContext
import app.face.check.BitmapSizeUtils
import app.theme.store.FilterGroupType
import app.common.AppContext
import java.lang.ref.WeakReference

class PhotoFlowRouter {
    companion object {
        /**
         * openAlbum sets this. dispatchResult does nothing for values other than 1, 2, 3, 5, 6, 7
         * and 100.
         */
        var targetType = -1
        /**
         * Weak references let finishFlow close the callers later without keeping them alive, and
         * entries whose activity has been collected are skipped.
         */
        val activities = ArrayList<WeakReference<Activity>>()
        var editorType = FilterGroupType.NONE
        var editMode = -1
        var swapMode = false
        var swapIndex = -1
        /**
         * Passed as the tag to EditActivity for types 1 (when not in swap mode), 2, 3 and 5.
         */
        var pendingTag = ""

        // Routes the picked photo to the screen selected by targetType
        fun dispatchResult(bitmap: Bitmap?, activity: Activity, uri: Uri?) {
            when (targetType) {
                3 -> {
                    // Each bitmap-based branch ignores a null bitmap and leaves the album open;
                    // only types 7 and 100 go on without one.
                    if (bitmap != null) {
                        ArtEditorContext.instance.originBitmap = bitmap
                        EditActivity.startEditor(activity, pendingTag)
                        finishFlow(activity)
                    }
                }
                7 -> {
                    // The crop screen receives only the uri, under the uCrop input key, and the
                    // bitmap is not used.
                    activity.startActivity(Intent(activity, PhotoCropActivity::class.java).apply {
                        putExtras(Bundle().apply { putParcelable("com.yalantis.ucrop.InputUri", uri) })
                    })
                    finishFlow(activity)
                }
                2 -> {
                    if (bitmap != null) {
                        ArtEditorContext.instance.originBitmap = bitmap
                        EditActivity.startEditorWithPanel(activity, editorType.des, editMode, pendingTag)
                        finishFlow(activity)
                    }
                }
                1 -> {
                    if (bitmap != null) {
                        if (swapMode) {
                            // Swap needs exactly one face. With zero or several faces, only the
                            // album is finished, the recorded callers stay open and a toast is
                            // shown.
                            if (BitmapSizeUtils.countFaces(bitmap) == 1) {
                                SwapEditActivity.start(activity, swapIndex, bitmap, true)
                                finishFlow(activity)
                            } else {
                                activity.finish()
                                Toast.makeText(AppContext.getInstance(), R.string.camera_one_face_pls, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            ArtEditorContext.instance.originBitmap = bitmap
                            EditActivity.startEditorWithPanel(activity, editorType.des, editMode, pendingTag)
                            finishFlow(activity)
                        }
                    }
                }
                5 -> {
                    if (bitmap != null) {
                        ArtEditorContext.instance.originBitmap = bitmap
                        EditActivity.startEditor(activity, pendingTag)
                        finishFlow(activity)
                    }
                }
                100 -> {
                    // The bitmap, which may be null, is handed over through a static field rather
                    // than through the Intent.
                    RecognizingConfirmActivity.pendingBitmap = bitmap
                    activity.startActivity(Intent(activity, RecognizingConfirmActivity::class.java))
                    finishFlow(activity)
                }
                6 -> {
                    if (bitmap != null) {
                        if (BitmapSizeUtils.countFaces(bitmap) == 1) {
                            SwapEditActivity.start(activity, swapIndex, bitmap, true)
                            finishFlow(activity)
                        } else {
                            activity.finish()
                            Toast.makeText(AppContext.getInstance(), R.string.camera_one_face_pls, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        fun finishFlow(activity: Activity) {
            activity.finish()
            // Callers come from openAlbum. Clearing the list afterwards keeps a later flow from
            // finishing them again.
            for (activityRef in activities) {
                activityRef.get()?.finish()
            }
            activities.clear()
        }


        fun openAlbum(activity: Activity, type: Int) {
            // Registering before the start lets finishFlow close this caller once a result has
            // been routed.
            activities.add(WeakReference(activity))
            targetType = type
            activity.startActivity(Intent(activity, PhotoAlbumActivity::class.java))
        }
    }
}
