package com.tortalia.cartoon.editor.home

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.album.ui.PhotoFlowRouter
import app.swap.adapter.ThemeAdapter
import app.theme.model.HomeTheme
import app.theme.store.FilterGroupType
import com.tortalia.cartoon.editor.album.PhotoAlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import oss.OssServer
import java.io.File
import java.time.Duration

/**
 * The Art and Swap tabs: a theme row, a banner and a swap video each open their detail screen, whose "use" opens
 * the album with the router set for that flow.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTabsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStore() {
            OssServer.start(File("src/main/oss"))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Lets the store and swap-list downloads land. */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /** A tap as a user makes it: not within the half second the single-click guard drops. */
    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun layout(view: View) {
        view.measure(1080, 1920)
        view.layout(0, 0, 1080, 1920)
    }

    private fun clickable(view: View): View? = when {
        view.hasOnClickListeners() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it)) }
        else -> null
    }

    private fun <T : Activity> openStarted(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Taps "use" on a detail screen and grants the photo permission it asks for. */
    private fun useAndGrant(detail: Activity, use: View) {
        tap(use)
        val request = shadowOf(detail).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        var started = shadowOf(app).nextStartedActivity
        while (started.component == null) started = shadowOf(app).nextStartedActivity
        assertEquals(PhotoAlbumActivity::class.java.name, started.component!!.className)
    }

    private fun openHome(): MainActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // The app-open ad screen that a first start in the foreground opens.
        shadowOf(app).clearNextStartedActivities()
        settle()
        return home
    }

    /** The home screen's art tab, tapped in its bottom bar. */
    private fun openArtTab(home: MainActivity): HomeArtFragment {
        tap(home.binding.bottomBar.binding.secondIcon)
        settle()
        return home.supportFragmentManager.fragments.filterIsInstance<HomeArtFragment>().single()
    }

    @Test
    fun artThemeRowAndBannerOpenTheirDetailsAndTheAlbumForTheEditor() {
        val home = openHome()
        val art = openArtTab(home)

        val row = art.viewModel.recyclerViews.values.first()
        layout(row)
        tap(clickable(row.findViewHolderForAdapterPosition(0)!!.itemView)!!)
        val theme = openStarted(HomeThemeDetailActivity::class.java)
        useAndGrant(theme, theme.binding.useButton)
        assertEquals(2, PhotoFlowRouter.targetType)
        assertEquals(FilterGroupType.THEME, PhotoFlowRouter.editorType)
        tap(theme.binding.backButton)
        assertEquals(3, shadowOf(theme).resultCode)

        val pager = art.binding.scrollContent.homePager
        layout(pager)
        tap(clickable(pager)!!)
        val banner = openStarted(HomeBannerDetailActivity::class.java)
        useAndGrant(banner, banner.binding.titleText)
        assertEquals(1, PhotoFlowRouter.targetType)
        assertEquals("1", PhotoFlowRouter.pendingTag)
        assertTrue(PhotoFlowRouter.activities.any { it.get() === banner })
    }

    @Test
    fun artThemeRowShowsThePictureTheStoreNames() {
        val art = openArtTab(openHome())
        val row = art.viewModel.recyclerViews.values.first()
        val image = (row.findViewHolderForAdapterPosition(0) as ThemeAdapter.ThemeViewHolder).mImgView
        // "sketch": its picture is a square of one colour on another, served by the object store.
        val served = BitmapFactory.decodeFile("src/main/oss/Android/TortaLia/store/icon/12666101.png")
        fun centre(): Int {
            val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
            image.drawable?.apply { setBounds(0, 0, 64, 64) }?.draw(Canvas(bitmap))
            return bitmap.getPixel(32, 32)
        }
        repeat(40) { if (centre() != served.getPixel(32, 32)) settle() }
        assertEquals(served.getPixel(32, 32), centre())
    }

    @Test
    fun themeDetailPagesThroughItsItems() {
        val home = openHome()
        val art = openArtTab(home)
        val row = art.viewModel.recyclerViews.values.first()
        layout(row)
        // The row's own click handler, past the single-click guard whose last time outlives a test.
        (row.adapter as ThemeAdapter).listener!!.onThemeClick(0, row.findViewHolderForAdapterPosition(0)!!.itemView)
        val theme = openStarted(HomeThemeDetailActivity::class.java)
        val items = (theme.intent.getSerializableExtra("home_theme_bean") as HomeTheme).items!!
        val pager = theme.bannerView!!.viewPager
        assertTrue(items.size > 1)
        pager.currentItem = 1
        assertEquals(items[1].id, theme.currentTheme!!.id)
        // Past the last item the looping pager starts again at the first.
        pager.currentItem = items.size
        assertEquals(0, theme.themePosition)
        assertEquals(items[0].id, theme.currentTheme!!.id)
    }

    @Test
    fun returningFromTheBannerDetailShowsTheBannerItReturns() {
        val home = openHome()
        val art = openArtTab(home)
        home.onActivityReenter(5, Intent().putExtra("banner_real_position", 4))
        assertEquals(4, art.binding.scrollContent.homePager.currentItem)
    }

    @Test
    fun swapVideoOpensItsDetailAndTheAlbumForTheSwapEditor() {
        val home = openHome()
        tap(home.binding.bottomBar.binding.thirdIcon)
        settle()
        val list = home.swapFragment.binding.videoList
        layout(list)
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = openStarted(VideoDetailActivity::class.java)
        settle()
        val videos = detail.binding!!.videoList
        layout(videos)
        useAndGrant(detail, clickable(videos.findViewHolderForAdapterPosition(0)!!.itemView)!!)
        assertEquals(6, PhotoFlowRouter.targetType)
        assertTrue(PhotoFlowRouter.swapIndex != -1)
    }
}
