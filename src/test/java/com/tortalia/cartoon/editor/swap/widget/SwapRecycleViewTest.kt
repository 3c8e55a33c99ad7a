package com.tortalia.cartoon.editor.swap.widget

import android.view.View
import com.tortalia.cartoon.editor.swap.data.model.SwapVideoInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SwapRecycleViewTest {

    /**
     * Each template gets its id, VIP flag and an icon path under the store's swap folder.
     */
    private fun template(id: String, vip: Boolean) =
        SwapVideoInfo(JSONObject().put("id", id).put("is_vip", vip).put("icon", "Android/TortaLia/store/swap/$id.png"))

    @Test
    fun tapsSelectTemplatesUnlessLocked() {
        val view = SwapRecycleView(RuntimeEnvironment.getApplication())
        val picked = ArrayList<Triple<Int, Int, Boolean>>()
        view.setOnItemSelectListener(object : SwapRecycleView.OnItemSelectListener {
            override fun onItemSelect(item: SwapVideoInfo, index: Int, need: Boolean) {
                picked.add(Triple(item.idHash, index, need))
            }
        })
        // The template is picked by the idHash the caller hands on; a VIP template needs unlocking.
        view.selectVideo(listOf(template("1001", false), template("1002", true)), "1002".hashCode())
        assertEquals(listOf(Triple("1002".hashCode(), 1, true)), picked)

        // Exact measure and layout create the view holders; without them
        // findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 200)
        // The selected template's cell (the cells are narrower than the list, so all are shown).
        val selected = view.findViewHolderForAdapterPosition(1)!!.itemView
        // While locked, a tap is ignored and the pick count stays at one.
        view.locked = true
        selected.performClick()
        assertEquals(1, picked.size)

        view.locked = false
        selected.performClick()
        // Once unlocked, tapping the already selected cell reports the same selection again;
        // repeats are not filtered.
        assertEquals(listOf(Triple("1002".hashCode(), 1, true), Triple("1002".hashCode(), 1, true)), picked)
    }
}
