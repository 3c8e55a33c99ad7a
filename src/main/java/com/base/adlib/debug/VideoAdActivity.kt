package com.base.adlib.debug

import ad.debug.DebugVideoAd
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.base.adlib.databinding.ActivityDebugAdRewardBinding

/**
 * 测试视频广告页：counts down COUNTDOWN seconds as the "video"; tap on the page is a click, the
 * countdown closes the page once it has ended, leaving the page is a close.
 */
class VideoAdActivity : Activity() {

    companion object {
        const val COUNTDOWN = 5

        /** Set by DebugVideoAdShower before the page starts; taken (and cleared) in onCreate. */
        @JvmField
        var pendingAdListener: DebugVideoAd.Listener? = null

        @JvmField
        var pendingAd: DebugVideoAd? = null
    }

    private lateinit var binding: ActivityDebugAdRewardBinding
    private var listener: DebugVideoAd.Listener? = null
    private var ad: DebugVideoAd? = null
    private var remaining = COUNTDOWN
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            remaining--
            binding.tvCountdown.text = remaining.toString()
            if (remaining > 0) {
                handler.postDelayed(this, 1000L)
            } else {
                listener?.onVideoEnd()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugAdRewardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        listener = pendingAdListener
        ad = pendingAd
        pendingAdListener = null
        pendingAd = null

        binding.tvCountdown.text = remaining.toString()
        binding.root.setOnClickListener { listener?.onAdClicked() }
        binding.tvCountdown.setOnClickListener {
            if (remaining <= 0) finish()
        }
        listener?.onVideoStart()
        handler.postDelayed(tick, 1000L)
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        listener?.onClose()
        listener = null
        super.onDestroy()
    }
}
