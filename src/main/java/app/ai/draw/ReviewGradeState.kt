/*
 * Holds the rating prompt's save and show counters, last show time and dislike flag in one shared
 * instance. Each value is loaded once from preferences when the instance is created, defaulting to
 * zero or false.
 */
package app.ai.draw

import app.util.SpCache

class ReviewGradeState {
    companion object {
        val instance: ReviewGradeState = ReviewGradeState()
    }

    var saveCount = SpCache.getInstance().getPreferences()
        .getInt("ai_result_core_info_grade_save_count", 0)
    var showCount = SpCache.getInstance().getPreferences()
        .getInt("ai_result_core_info_grade_show_count", 0)
    var latestShowTime = SpCache.getInstance().getPreferences()
        .getLong("ai_result_core_info_grade_latest_show_time", 0)
    var dislike = SpCache.getInstance().getPreferences()
        .getBoolean("ai_result_core_info_grade_dislike", false)
}
