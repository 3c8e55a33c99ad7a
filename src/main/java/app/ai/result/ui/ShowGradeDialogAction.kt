/*
 * Shows a toast and then decides whether to open the rating dialog. The checks run in a fixed
 * order, and the first one that fails only logs and returns. They require a buying-user config, no
 * dislike, at least three saves, no earlier review, fewer than two prior shows, and a long enough
 * gap since the last show. When every check passes, it shows LikeDialog and records the new show
 * count and time in both ReviewGradeState and SpCache.
 */
package app.ai.result.ui

import android.widget.Toast
import app.ai.draw.ReviewClickHandler
import app.ai.draw.ReviewGradeState
import app.analytics.TrackManager
import app.analytics.appsflyer.ConfigDetail
import app.common.AppContext
import app.review.ReviewManager
import app.ui.like.LikeDialog
import app.util.ActivityStack
import app.util.LogUtils
import app.util.SpCache

object ShowGradeDialogAction : () -> Unit {
    override fun invoke() {
        // The toast appears on every call, even when there is no top activity or the dialog is
        // skipped.
        Toast.makeText(AppContext.getApplication(), 2131755166, Toast.LENGTH_SHORT).show()

        val topActivity = ActivityStack.getTopActivity()
        if (topActivity == null) return
        
        val reviewGradeState = ReviewGradeState.instance
        if (TrackManager.getInstance().configDetail != ConfigDetail.Type_BuyingUser) {
            // 非买量用户, 不展示
            LogUtils.e("Result_Guide", "非买量用户, 不展示")
        } else if (reviewGradeState.dislike) {
            // 点击了不喜欢，不展示
            LogUtils.e("Result_Guide", "点击了不喜欢，不展示")
        } else if (reviewGradeState.saveCount < 3) {
            // 保存次数不满足, 返回
            LogUtils.e("Result_Guide", "保存次数不满足, saveCount=${reviewGradeState.saveCount}" +
                    "返回"
            )
        } else if (ReviewManager.instance.isReviewed) {
            // 已经评过分，返回
            LogUtils.e("Result_Guide", "已经评过分，返回")
        } else if (reviewGradeState.showCount >= 2) {
            // 展示次数超限, 返回
            LogUtils.e("Result_Guide", "展示次数超限, showCount=${reviewGradeState.showCount}" +
                    "返回"
            )
        } else if (System.currentTimeMillis() - reviewGradeState.latestShowTime <
            86400000
        ) {
            // 展示间隔不满一天，返回
            LogUtils.e("Result_Guide", "展示间隔不满一天，返回")
        } else{
            LikeDialog(
                topActivity,
                ReviewClickHandler(
                    topActivity,
                    reviewGradeState
                )
            ).show()

            // The count rises by one per show on this path, so with stored counts 0 and 1 the
            // dialog opens, and from 2 on it is skipped.
            val newShowTimes = reviewGradeState.showCount + 1

            reviewGradeState.showCount =  newShowTimes
            SpCache.getInstance().putInt (
                "ai_result_core_info_grade_show_count",
                newShowTimes
            )

            val showTime = System.currentTimeMillis()

            reviewGradeState.latestShowTime = showTime

            SpCache.getInstance().putLong(
                "ai_result_core_info_grade_latest_show_time",
                showTime
            )
        }
    }
}
