package com.calvatec.app.home

import android.app.Application
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.RoundedCornerTransform
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.home.view.fragment.HomeNewFragment
import com.calvatec.app.home.view.fragment.HomeTabFragment
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The classic home tab, the shell's first tab, lists the stand-in's home titles and cards; a drama opens the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class HomeTabJobTest {

    @After
    fun closeScreens() = AppStart.close()

    @Test
    fun homeTabListsTheStandInsDramas() {
        val home = AppStart.launch("") as HomeActivity
        val rows = homeRows(home)
        val titles = home.fragments[0].requireView().findViewById<TabLayout>(R.id.tbLayout)
        assertEquals(listOf("text: Popular", "text: New", "text: Romance"), AppStart.describe(titles))
        val shown = cards(rows).flatMap { AppStart.describe(it) }
        // Top series ranked by heat, the coming-soon trailer row, then the grid; the drama on preorder only as a trailer.
        assertTrue(shown.containsAll(listOf("text: Top series", "text: The Secret Heir", "text: Coming soon", "text: Midnight Vows", "text: More for you", "text: Return of the Queen")))
        assertTrue(shown.indexOf("text: Top series") < shown.indexOf("text: Coming soon"))

        // A tap on a drama of the grid opens the player at it.
        tap(cards(rows).first { "text: More for you" in AppStart.describe(it) }, "Return of the Queen")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val opened = StandInSession.await { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("dramaId") != null } }
        assertEquals("com.calvatec.app.shortvideo.ShortVideoPlayActivity", opened.component?.className)
        assertEquals("102", opened.getStringExtra("dramaId"))
    }

    /** The top-series row rounds both its covers with one transform: the second comes out as the first, under the same cache key. */
    @Test
    fun oneCornerTransformRoundsTwoCoversAlike() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val corners = RoundedCornerTransform(app, 12f)
        repeat(2) { corners.transform(app, BitmapResource.obtain(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888), Glide.get(app).bitmapPool)!!, 100, 150) }
        assertEquals(RoundedCornerTransform(app, 12f), corners)
    }

    /** A square picture cut from a portrait cover is the cover's centre square, as wide as the cover. */
    @Test
    fun squareCornerTransformCropsAPortraitCover() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cover = BitmapResource.obtain(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), Glide.get(app).bitmapPool)!!
        val square = RoundedCornerTransform(app, 4f).transform(app, cover, 50, 50).get()
        assertEquals(listOf(100, 100), listOf(square.width, square.height))
    }

    companion object {
        /** The home tab's cards, laid out as the screen shows them, once the first page has them. */
        fun homeRows(home: HomeActivity): RecyclerView {
            val tab = home.fragments[0] as HomeTabFragment
            val page = StandInSession.await { tab.childFragmentManager.fragments.filterIsInstance<HomeNewFragment>().firstOrNull() }
            return StandInSession.await { page.view?.findViewById<RecyclerView>(R.id.recycler_row)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        }

        /** Taps what a user taps to reach the text [text] shown in [root]. */
        fun tap(root: View, text: String) {
            holding(root, text)!!.performClick()
        }

        /** What a user taps to reach the text [text] shown in [root]: the nearest clickable view holding it. */
        fun holding(root: View, text: String): View? {
            fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
            var view = find(root)
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            return view
        }

        /** Each card in turn scrolled to the top of a phone-sized list, as the user scrolls down to it. */
        fun cards(rows: RecyclerView): List<View> = (0 until rows.adapter!!.itemCount).mapNotNull { position ->
            (rows.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 1920)
            rows.layoutManager!!.findViewByPosition(position)
        }
    }
}
