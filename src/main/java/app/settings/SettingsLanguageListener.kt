/*
 * Opens the language screen from settings, first queuing an ad request for the Language entrance
 * unless the user is VIP or ad-free.
 */
package app.settings

import android.content.Intent
import android.view.View
import ad.core.AdCallManager
import ad.model.AdEntrance
import ad.model.AdRequest
import app.banner.VipManager
import com.tortalia.cartoon.editor.settings.SettingsActivity
import com.tortalia.cartoon.editor.settings.language.LanguageActivity
import java.util.LinkedHashMap

class SettingsLanguageListener(private val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val adEntrance = AdEntrance.Language
        // Preload the language-page ad for users who still see ads
        if (!VipManager.isVip() && !VipManager.isAdFree()) {
            val extras = LinkedHashMap<String, Any>()
            val position = adEntrance.code
            // A missing virtualId throws here, so the click fails before the language screen
            // opens.
            val adId = adEntrance.virtualId
                    ?: throw Exception("广告请求必须有模块id")
            val request = AdRequest(null, position, adId, extras, null)
            val adInfo = AdCallManager.findCall(request)
            // An existing call for this request with status 4 is released before a fresh call is
            // obtained and enqueued.
            if (adInfo != null && adInfo.status == 4) {
                AdCallManager.releaseAd(adInfo.tag)
            }
            AdCallManager.enqueue(AdCallManager.obtainCall(request))
        }
        // Set to false before launching, so LanguageActivity sees this entry as not coming from
        // first start.
        LanguageActivity.fromFirstStart = false
        activity.startActivity(
                Intent(
                        activity, LanguageActivity::class.java
                )
        )
    }
}
