/*
 * Receives the bitmap Glide decodes for a picked album item. It passes an ARGB_8888 bitmap of the
 * same size to PhotoFlowRouter.dispatchResult, together with the host activity and the item's uri.
 * If the decoded bitmap has zero width or height, nothing is routed. Instead, an error message
 * holding the item's path and uri is reported through MobclickAgent.
 */
package app.album.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import com.tortalia.cartoon.editor.album.model.AlbumItem
import com.umeng.analytics.MobclickAgent
import app.analytics.TrackManager
import app.common.AppContext
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.Objects

class BitmapLoadTarget(val item: AlbumItem, val activity: PhotoAlbumActivity) : CustomTarget<Bitmap>() {

    /**
     * Nothing is released when Glide clears this target.
     */
    override fun onLoadCleared(drawable: Drawable?) = Unit

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (resource.width > 0 && resource.height > 0) {
            // Always hand over a copy in ARGB_8888
            val output: Bitmap = if (resource.config != Bitmap.Config.ARGB_8888) {
                // A source in any other config, for example RGB_565, is drawn at offset 0,0 with
                // no paint onto a new ARGB_8888 bitmap of the same size.
                val config: Bitmap.Config = Bitmap.Config.ARGB_8888
                val result = Bitmap.createBitmap(resource.width, resource.height, config)
                val canvas = Canvas(result)
                canvas.drawBitmap(resource, 0f, 0f, null)
                result
            } else {
                Bitmap.createBitmap(resource)
            }
            PhotoFlowRouter.dispatchResult(output, activity, item.uri)
        } else {
            val trackManager = TrackManager.getInstance()
            val message = "自研相册加载选中图片高或宽小于零，路径=${item.path}, uri=${item.uri}"
            Objects.requireNonNull(trackManager)
            MobclickAgent.reportError(AppContext.context, message)
        }
    }
}
