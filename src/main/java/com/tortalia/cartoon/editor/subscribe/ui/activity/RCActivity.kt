package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.common.Statistics59
import com.tortalia.cartoon.editor.databinding.ActivityRcBinding
import com.tortalia.cartoon.editor.subscribe.resource.ModelImageLoader
import com.tortalia.cartoon.editor.subscribe.style.SubscribeStyle
import com.tortalia.cartoon.editor.subscribe.ui.util.BitmapUtils
import com.tortalia.cartoon.editor.subscribe.ui.viewmodel.RCViewModel
import com.tortalia.cartoon.editor.track.event.TrackEvent
import com.basic.kit.utils.AppUtils
import com.sdk.common.model.source.SourceInfo
import com.sdk.statistics.event.EventBuilder
import com.sdk.statistics.event.EventManager
import com.sdk.statistics.event.EventType
import java.util.Objects

open class RCActivity : BaseBindingModelActivity<ActivityRcBinding, RCViewModel>(), View.OnClickListener {

    val enterType: Statistics59.EnterType by lazy {
        // The launching intent must carry an EnterType under "enter_type". If it is missing, the
        // hard cast throws on first read, and that read happens in onCreate.
        intent.extras?.getSerializable("enter_type") as Statistics59.EnterType
    }

    var sourceInfo: SourceInfo? = null

    /**
     * The style is resolved in this order: the intent extra, then the app's current style, then
     * SubscribeStyle.C.
     */
    val subscribeStyle: String by lazy {
        intent.extras?.getString("b_c_subscribeStyle")
            ?: (AppUtils.currentSubscribeStyle() ?: SubscribeStyle.C).key()
    }

    private val resourceId: String by lazy {
        intent.extras?.getString("enter_resource_id") ?: ""
    }

    companion object {
        const val initialCode = 0
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Close events report viewModel.currentStyle(), while the show event in onCreate reports
        // the intent-resolved subscribeStyle.
        AppUtils.sendTrackEvent(
            TrackEvent(
                "c000_sub_second_close",
                page = viewModel.currentStyle(),
                from = enterType.key(),
                source = sourceInfo?.id
            )
        )

        // Throws a NullPointerException if EventManager has no instance, so no event is built.
        Objects.requireNonNull(EventManager.getInstance())
        val closeEvent = EventBuilder(EventType.SubScribePageClose)
        closeEvent.pageName = viewModel.currentStyle()
        closeEvent.entrance = enterType.key()
        closeEvent.send()

    }

    override fun onClick(v: View?) {
        if (v === binding.firstImage) {

            AppUtils.sendTrackEvent(
                TrackEvent(
                    "c000_sub_second_close",
                    page = viewModel.currentStyle(),
                    from = enterType.key(),
                    source = sourceInfo?.id
                )
            )

            Objects.requireNonNull(EventManager.getInstance())
            val closeEvent = EventBuilder(EventType.SubScribePageClose)
            closeEvent.pageName = viewModel.currentStyle()
            closeEvent.entrance = enterType.key()
            closeEvent.send()

            val returnIntent = Intent()
            returnIntent.putExtra("c_is_pay_success", false)
            // This path always returns result code 1024 with c_is_pay_success set to false.
            setResult(1024, returnIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // beforeCreate runs before super.onCreate and afterCreate runs after it. The binding and
        // viewModel are used only after both.
        AppUtils.beforeCreate(this)

        super.onCreate(savedInstanceState)

        AppUtils.afterCreate(this)
        // The style reaches the viewModel before setEntrance and the observers run.
        viewModel.subscribeStyle = subscribeStyle

        binding.animationButton.setup(getString(R.string.sub_c_retention_btn), RCButtonAction(this))

        binding.firstImage.setOnClickListener(this)
        val secondImage = binding.secondImage
        // a failed decode leaves the image unset
        try {
            secondImage.setImageBitmap(
                BitmapUtils.convert(
                    this,
                    BitmapFactory.decodeResource(resources, R.drawable.ic_rc_flash)
                )
            )
        } catch (e: Throwable) {
        }
        // A null result leaves thirdImage with whatever the layout sets.
        ModelImageLoader.load("success_toast_one_top_new.model")?.let {
            binding.thirdImage.setImageBitmap(it)
        }

        viewModel.setEntrance(enterType, resourceId)

        viewModel.viewState.observe(this, RCViewStateHandler(this))

        viewModel.viewEvent.observe(this, RCViewEventHandler(this))

        Objects.requireNonNull(EventManager.getInstance())
        val showEvent = EventBuilder(EventType.ShowSubScribePage)
        showEvent.pageName = subscribeStyle
        showEvent.entrance = enterType.key()
        showEvent.send()
    }

}
