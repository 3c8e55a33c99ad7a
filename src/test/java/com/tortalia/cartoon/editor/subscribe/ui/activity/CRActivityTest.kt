package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.app.Activity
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CRActivityTest {

    @Test
    fun firstCloseOpensRetentionPageThenSecondCloseFinishes() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start() launches for a result, so the request is read from the caller's for-result
        // queue, not the plain one.
        CRActivity.start(caller, EditType.HomeIcon, "5", 0L)
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(768, started.requestCode)

        val activity = Robolectric.buildActivity(CRActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.sub_exclusive_to_new), activity.binding.titleText.text.toString())

        // The first close does not finish this page: it hands on to RCActivity with the Retention
        // entry and style C.
        activity.binding.firstImage.performClick()
        val second = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RCActivity::class.java.name, second.intent.component?.className)
        assertEquals(1024, second.requestCode)
        assertEquals(EditType.Retention, second.intent.getSerializableExtra("enter_type"))
        assertEquals("C", second.intent.getStringExtra("b_c_subscribeStyle"))
        assertFalse(activity.isFinishing)

        // With the retention page started, back is what finishes this page.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
