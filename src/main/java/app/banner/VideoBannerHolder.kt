package app.banner

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import app.serverclock.banner.ItemBinder
import app.subscribe.model.TemplateResource
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.util.bannerview.view.RatioVideoSurfaceView
import java.io.File

/**
 * Banner page playing the item's video, decoded into the cache folder under the model's file name;
 * the page listener starts and pauses it as pages change.
 */
class VideoBannerHolder(private val loop: Boolean) : ItemBinder<TemplateResource?> {

    override fun createView(context: Context, position: Int): View {
        return RatioVideoSurfaceView(context).apply {
            // Each page gets the same id, R.id.videoView, so the page listener can find the player
            // view on any page.
            id = R.id.videoView
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun bindView(context: Context, item: TemplateResource?, position: Int, view: View) {
        val videoView = view as RatioVideoSurfaceView
        // A null item, or an item without a video type, leaves the page blank.
        val type = item?.getVideoType() ?: return
        val file = File(context.cacheDir, type.fileName)
        // Without the decoded video the page stays blank.
        if (!file.exists()) return
        // A new player is made on every bind and prepared off the main thread;
        // videoView.preparedListener gets it once it is ready.
        MediaPlayer().apply {
            setDataSource(file.path)
            setDisplay(videoView.holder)
            isLooping = loop
            setOnPreparedListener(videoView.preparedListener)
            prepareAsync()
        }
    }
}
