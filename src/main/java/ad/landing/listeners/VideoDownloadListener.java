/*
 * WebView download listener that ignores the download's URL, type and size.
 */
package ad.landing.listeners;

import android.webkit.DownloadListener;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public class VideoDownloadListener implements DownloadListener {
    public final TTBaseVideoActivity activity;

    public VideoDownloadListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The handler runs only if it is set.
        if (this.activity.r_2.downloadHandler != null) {
            this.activity.r_2.downloadHandler.handleDownload();
        }
        // g() on the activity always runs, whether or not a handler was found.
        this.activity.g();
    }
}
