package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.content.Intent
import android.os.Looper
import app.subscribe.model.EditType
import com.tortalia.cartoon.editor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RCActivityTest {

    @Test
    fun closeImageReturnsUnpaid() {
        // The extras are built by hand with the same keys and values that CRActivity passes.
        val intent = Intent(RuntimeEnvironment.getApplication(), RCActivity::class.java)
            .putExtra("enter_type", EditType.Retention)
            .putExtra("enter_resource_id", "12")
            .putExtra("b_c_subscribeStyle", "C")
        val activity = Robolectric.buildActivity(RCActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.sub_c_retention_btn), activity.binding.animationButton.label?.text.toString())
        assertEquals("C", activity.viewModel.currentStyle())

        activity.binding.firstImage.performClick()

        assertTrue(activity.isFinishing)
        // The result code is 1024, not RESULT_CANCELED. The extra is read with a default of true,
        // so the assert fails if it is missing.
        assertEquals(1024, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("c_is_pay_success", true))
    }
}
