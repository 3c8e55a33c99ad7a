/*
 * Sets up the feedback screen. It pads for the status bar and routes the imageView3 and imgAttache
 * taps to listener objects that each hold this activity.
 */
package com.tortalia.cartoon.editor.settings

import android.os.Bundle
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.UserFeedbackActivityBinding
import app.common.AppContext.getStatusBarHeight as getSize
import app.common.AppContext.afterCreate as setupAfterCreate
import app.common.AppContext.beforeCreate as setupBeforeCreate
import app.serverclock.ActivityHelper.applyInsets as dealPadding
import app.settings.FeedbackBackListener
import app.settings.FeedbackPaddingListener
import app.settings.FeedbackResultAction
import app.settings.FeedbackSendListener
import core.client.app.main.settings.model.FeedbackViewModel
import app.util.thread.post as postMain

class FeedbackActivity : BaseBindingModelActivity<UserFeedbackActivityBinding, FeedbackViewModel>() {
    /**
     * Function object taking a Boolean; each call wraps that value and the activity in a
     * FeedbackResultAction and hands it to post rather than running it inline.
     */
    internal class ToggleCallback(private val activity: FeedbackActivity) :
        ((Boolean) -> Unit) {
        override fun invoke(value: Boolean) {
            postMain(
                FeedbackResultAction(
                    value,
                    activity
                )
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setupBeforeCreate(this)
        super.onCreate(savedInstanceState)
        setupAfterCreate(this)
        // The status bar height is measured after both create hooks and passed to
        // FeedbackPaddingListener for the insets callback.
        val size: Int = getSize(this)
        dealPadding(this, FeedbackPaddingListener(this, size))
        binding.imageView3.setOnClickListener(FeedbackBackListener(this))

        binding.imgAttache.setOnClickListener(FeedbackSendListener(this))

    }
}
