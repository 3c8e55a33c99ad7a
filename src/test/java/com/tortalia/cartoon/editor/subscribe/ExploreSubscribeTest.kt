package com.tortalia.cartoon.editor.subscribe

import android.app.Activity
import android.os.Looper
import android.view.View
import app.analytics.appsflyer.ConfigDetail
import app.analytics.appsflyer.ConfigManager
import app.banner.VipManager
import app.billing.product.AppSubscribeProduct
import app.galbebex.bottombar.GalbeBexBgTextBottomFragment
import app.subscribe.billing.SubscribeCallback
import app.subscribe.billing.SubscribeManager
import app.subscribe.model.EditType
import app.subscribe.style.SubscribeStyleConfig
import app.subscribe.track.SubscribeConfigLoader
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ExploreSubscribeTest {
    fun idle() { repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }

    fun open(type: EditType): SubscribeActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        VipManager.startSubscribeActivity(caller, type)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val ctl = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup()
        idle()
        return ctl.get()
    }

    @Test
    fun plan() {
        ConfigManager.getInstance(RuntimeEnvironment.getApplication()).useType = ConfigDetail.Type_BuyingUser
        val style = JSONObject().put("name", "tongyong1").put("percent", 100)
            .put("country", JSONArray().put("ALL")).put("channel", JSONArray().put(ConfigDetail.Type_BuyingUser.value))
            .put("general_page_sub", "com.tortalia.year1").put("general_close_delay_time", 2)
            .put("general_close_delay_time_2", 2).put("general_pop_sub", "com.tortalia.week1")
        val json = JSONObject().put("switcher", true).put("install_day", 99).put("show_sub_count", 5)
            .put("info", JSONArray().put(JSONObject().put("start_timer", "2020-01-01 00:00 GMT")
                .put("end_timer", "2099-01-01 00:00 GMT").put("min_version", 1).put("max_version", 100)
                .put("style", JSONArray().put(style))))
        SubscribeConfigLoader.config = SubscribeStyleConfig().apply { parseConfig(json.toString()) }
        println("PLAN " + SubscribeConfigLoader.config?.currentPlan?.styleKey + " enabled=" + SubscribeConfigLoader.config?.enabled + " limits=" + SubscribeConfigLoader.config?.isWithinLimits())
        val a = open(EditType.HomeIcon)
        println("FRAGS " + a.supportFragmentManager.fragments.map { it.javaClass.name + " visible=" + it.isVisible })
        val f = a.supportFragmentManager.fragments.firstOrNull() as? GalbeBexBgTextBottomFragment ?: return
        println("CLOSEVIS " + f.binding.secondImage.visibility)
        a.onBackPressed(); idle()
        println("FINISHING-early " + a.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); idle()
        println("CLOSEVIS2 " + f.binding.secondImage.visibility)
        f.binding.secondImage.performClick(); idle()
        println("FINISHING " + a.isFinishing)
    }

    @Test
    fun race() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val lost = AtomicInteger()
        repeat(30) {
            val latch = CountDownLatch(1)
            SubscribeManager.purchase(act, AppSubscribeProduct("com.tortalia.week1"), object : SubscribeCallback {
                override fun onSuccess() {}
                override fun onError(errorMsg: String) { latch.countDown() }
                override fun onFinish() {}
                override fun onCancel() {}
                override fun onProductsLoaded(productList: List<AppSubscribeProduct>) {}
                override fun onPurchasesUpdated() {}
            })
            var ok = false
            repeat(40) { shadowOf(Looper.getMainLooper()).idle(); if (!ok && latch.await(25, TimeUnit.MILLISECONDS)) ok = true }
            if (!ok) lost.incrementAndGet()
        }
        println("LOST " + lost.get() + " of 30")
    }
}
