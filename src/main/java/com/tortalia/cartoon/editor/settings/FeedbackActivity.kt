package com.tortalia.cartoon.editor.settings

import android.os.Bundle
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.databinding.UserFeedbackActivityBinding
import core.android.view.ext.getSize
import core.android.view.ext.setupAfterCreate
import core.android.view.ext.setupBeforeCreate
import core.client.app.main.helper.dealPadding
import app.settings.FeedbackBackListener
import app.settings.FeedbackPaddingListener
import app.settings.FeedbackResultAction
import app.settings.FeedbackSendListener
import core.client.app.main.settings.model.FeedbackViewModel
import core.sdk.common.util.thread.postMain

class FeedbackActivity : BaseBindingModelActivity<UserFeedbackActivityBinding, FeedbackViewModel>() {
    /**
     * Takes a Boolean result on any thread and hands it to FeedbackResultAction on the main
     * thread.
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
        val size: Int = getSize(this)
        // The padding listener receives the size read just above.
        dealPadding(this, FeedbackPaddingListener(this, size))
        binding2.backIcon.setOnClickListener(FeedbackBackListener(this))

        // attachIcon carries the send listener; backIcon has its own listener instead of an
        // onClick override.
        binding2.attachIcon.setOnClickListener(FeedbackSendListener(this))

    }
}
