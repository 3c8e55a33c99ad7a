package com.tortalia.cartoon.editor.subscribe.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import app.subscribe.model.EditType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RXActivityTest {

    @Test
    fun withoutExtrasShowsStyleXAndBackCancels() {
        // No extras at all: the entry type falls back to Retention and the style to X.
        val intent = Intent(RuntimeEnvironment.getApplication(), RXActivity::class.java)
        val activity = Robolectric.buildActivity(RXActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(EditType.Retention, activity.enterType)
        assertEquals("X", activity.viewModel.currentStyle())
        val text = activity.binding.secondText.text as Spanned
        // Exactly one TextAppearanceSpan is expected, and it must cover exactly "95%" of the text.
        val span = text.getSpans(0, text.length, TextAppearanceSpan::class.java).single()
        assertEquals("95%", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())

        activity.onBackPressed()

        assertTrue(activity.isFinishing)
        // Back returns RESULT_CANCELED, whereas the close paths of the other pages return their
        // request code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun topBannerIsDecodedFromTheShippedModelAsset() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RXActivity::class.java)
        // The drawable is read straight after setup, without idling the looper, so the banner must
        // already be set by then.
        val activity = Robolectric.buildActivity(RXActivity::class.java, intent).setup().get()

        assertNotNull((activity.binding.imageView.drawable as? BitmapDrawable)?.bitmap)
    }
}
