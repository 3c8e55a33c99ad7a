package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import com.tortalia.cartoon.editor.base.BaseBindingModelActivity
import com.tortalia.cartoon.editor.common.Statistics59
import com.tortalia.cartoon.editor.databinding.ActivityRpBinding
import com.tortalia.cartoon.editor.subscribe.resource.ModelImageLoader
import com.tortalia.cartoon.editor.subscribe.style.SubscribeStyle
import com.tortalia.cartoon.editor.subscribe.ui.viewmodel.RPViewModel
import com.tortalia.cartoon.editor.track.event.TrackEvent
import com.basic.kit.utils.AppUtils
import com.sdk.common.model.source.SourceInfo
import com.sdk.statistics.event.EventBuilder
import com.sdk.statistics.event.EventManager
import com.sdk.statistics.event.EventType
import java.util.Objects

class RPActivity : BaseBindingModelActivity<ActivityRpBinding, RPViewModel>(),
    View.OnClickListener {

    companion object {

        const val initialCode = 0

        /**
         * The extra keys here must match those the lazy properties read. Request code 2049 is the
         * same value setResult uses below.
         */
        @JvmStatic
        fun start(
            context: Activity,
            subscribeStyle: SubscribeStyle,
            enterType: Statistics59.EnterType,
            resourceID: String
        ) {
            val intent = Intent(context, RPActivity::class.java)
            intent.putExtra("enter_type", enterType)
            intent.putExtra("enter_resource_id", resourceID)
            intent.putExtra("a_x_subscribeStyle", subscribeStyle.key())
            context.startActivityForResult(intent, 2049)
        }

    }

    val enterType: Statistics59.EnterType by lazy {
        // A missing or wrong-typed extra falls back to EnterType.Retention instead of throwing.
        intent.extras?.getSerializable("enter_type") as? Statistics59.EnterType
            ?: Statistics59.EnterType.Retention
    }

    var sourceInfo: SourceInfo? = null

    val subscribeStyle: String by lazy {
        // Without the extra, the page uses style P.
        intent.extras?.getString("a_x_subscribeStyle")
            ?: SubscribeStyle.P.key()
    }

    private val resourceId: String by lazy {
        intent.extras?.getString("enter_resource_id") ?: ""
    }

    /**
     * Captured when the instance is constructed, before onCreate runs.
     */
    val openTime: Long = System.currentTimeMillis()

    override fun onBackPressed() {
        super.onBackPressed()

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

    }

    override fun onClick(v: View?) {
        // finish() only schedules the close, so the tracking calls after it still run during this
        // click.
        if (v === binding.firstText) {
            val returnIntent = Intent()
            returnIntent.putExtra("b_is_pay_success", false)
            // This dismissal returns result code 2049 with b_is_pay_success set to false.
            setResult(2049, returnIntent)
            finish()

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
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.beforeCreate(this)
        super.onCreate(savedInstanceState)
        AppUtils.afterCreate(this)

        viewModel.subscribeStyle = subscribeStyle

        ModelImageLoader.load("p_top_bn_new.model")?.let {
            binding.imageView.setImageBitmap(it)
        }
        binding.linearLayout.background = GradientDrawable()
            .apply {
                setShape(GradientDrawable.RECTANGLE)
                // Converts dp to px with rounding. At density 2.75, 10 * 2.75 + 0.5 = 28.0, which
                // gives 28 px.
                setCornerRadius((10 * AppUtils.appContext().resources.displayMetrics.density + 0.5f).toInt().toFloat())
                setColor(Color.parseColor("#000000"))
            }
        binding.frameLayout.background = GradientDrawable()
            .apply {
                setShape(GradientDrawable.RECTANGLE)
                // Uses the same rounding. At density 2.75, 25 * 2.75 + 0.5 = 69.25, which
                // truncates to 69 px.
                setCornerRadius((25 * AppUtils.appContext().resources.displayMetrics.density + 0.5f).toInt().toFloat())
                // A two-stop gradient from #FFEAB9 on the left to #F2B877 on the right; the
                // orientation below sets the direction.
                setColors(
                    intArrayOf(
                        Color.parseColor("#FFEAB9"),
                        Color.parseColor("#F2B877"),
                    )
                )
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
            }
        // Taps on frameLayout go to RPButtonClickListener; only firstText reaches onClick.
        binding.frameLayout.setOnClickListener(RPButtonClickListener(this))
        binding.firstText.setOnClickListener(this)

        viewModel.setEntrance(enterType, resourceId)

        viewModel.viewState.observe(this, RPViewStateHandler(this))

        viewModel.viewEvent.observe(this, RPViewEventHandler(this))

        Objects.requireNonNull(EventManager.getInstance())
        val showEvent = EventBuilder(EventType.ShowSubScribePage)
        // The show event reports the intent-resolved style, while close events report
        // viewModel.currentStyle().
        showEvent.pageName = subscribeStyle
        showEvent.entrance = enterType.key()
        showEvent.send()

    }

}
