/*
 * Holds review state: cached info, launch time, a pending flag and a reviewed flag read from
 * preferences at construction. markReviewed sets the flag in memory and stores it under the same
 * key, so new instances start out reviewed.
 */
package app.review

import app.common.AppContext
import app.util.SpCache
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewManager {
  var reviewInfo: ReviewInfo? = null

  var lastLaunchMillis = 0L

  var requestPending = false

  val managerLazy = lazy { ReviewManagerFactory.create(AppContext.getApplication()) }

  var isReviewed = SpCache.getInstance().getPrefs()
    .getBoolean("grade_utils_data_is_reviewed", false)
    private set

    fun markReviewed() {
    isReviewed = true
    SpCache.getInstance().putBoolean2("grade_utils_data_is_reviewed", isReviewed)
  }

  companion object {
    val instance = ReviewManager()
  }
}
