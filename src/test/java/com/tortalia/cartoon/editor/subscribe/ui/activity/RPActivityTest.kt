package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.app.Activity
import android.os.Looper
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.subscribe.style.SubscribeStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RPActivityTest {

    @Test
    fun startThenDismissTextReturnsUnpaid() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        RPActivity.start(caller, SubscribeStyle.P, EditType.Retention, "7")
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(2049, started.requestCode)

        // Built from the intent start() produced, so the style, entry type and resource id all
        // pass through its extras.
        val activity = Robolectric.buildActivity(RPActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("P", activity.viewModel.currentStyle())
        assertEquals(EditType.Retention, activity.enterType)
        assertTrue(activity.binding.frameLayout.hasOnClickListeners())

        activity.binding.firstText.performClick()

        assertTrue(activity.isFinishing)
        // The result code repeats the request code 2049. A default of true makes a missing
        // "b_is_pay_success" extra fail the assert.
        assertEquals(2049, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("b_is_pay_success", true))
    }
}
