package com.calvatec.app.start

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.home.HomeTabJobTest
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.login.LoginMainActivity
import com.calvatec.app.profile.activity.SettingsActivity
import com.calvatec.app.shortvideo.ShortVideoPlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The ways in from the first screen, followed by touch on a phone of 360 x 740 dp: a drama of the home list, the bottom
 * tabs, the Profile tab's sign-in button and settings row. On each screen every control (a view with a click listener)
 * and every text that shows has a size, lies on the screen unless a scrolling list holds it, and a control is what a
 * touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInBackendApplication::class, qualifiers = "w360dp-h740dp-xxhdpi")
class StartWalkTest {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun english() = HomeBar.language("en")

    @After
    fun closeScreens() = AppStart.close()

    @Test
    fun eachWayInFromTheStartIsReachedByTouch() {
        StandInSession.online(app)
        val home = AppStart.launch("") as HomeActivity
        settle()
        assertUsable("home", home.window.decorView)

        // A drama of the home list opens the player.
        touch(HomeTabJobTest.holding(HomeTabJobTest.homeRows(home), "Return of the Queen"))
        val player = started()
        assertEquals(ShortVideoPlayActivity::class.java, player.javaClass)
        // The long-press guide covers a first player until it is touched.
        player.findViewById<View>(R.id.rlLongPressGuide)?.takeIf { it.isShown }?.let { touch(it) }
        assertUsable("player", player.window.decorView)
        player.finish()
        settle()

        for ((item, page) in listOf(R.id.menu_rewards to 1, R.id.menu_profile to 3)) {
            touch(home.binding.mainBottom.findViewById<View>(item))
            assertEquals(page, home.binding.pager.currentItem)
            assertUsable(home.binding.mainBottom.menu.findItem(item).title.toString(), home.window.decorView)
        }

        // The guest's sign-in button opens the sign-in screen.
        touch(home.findViewById<View>(R.id.login_view))
        val signIn = started()
        assertEquals(LoginMainActivity::class.java, signIn.javaClass)
        assertUsable("sign-in", signIn.window.decorView)
        signIn.finish()
        settle()

        touch(home.findViewById<View>(R.id.item_settings))
        val settings = started()
        assertEquals(SettingsActivity::class.java, settings.javaClass)
        assertUsable("settings", settings.window.decorView)
    }

    /** A finger put down and lifted at the centre of the part of [view] that shows. */
    private fun touch(found: View?) {
        val view = requireNotNull(found)
        val shown = Rect()
        assertTrue("${name(view)} shows", view.isShown && view.getGlobalVisibleRect(shown))
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, shown.exactCenterX(), shown.exactCenterY(), 0))
        }
        settle()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The screen a touch asked for, started as the system would. */
    private fun started(): Activity {
        val intent = StandInSession.await { shadowOf(app).nextStartedActivity }
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        settle()
        return activity
    }

    private fun assertUsable(screen: String, root: View) {
        val faults = mutableListOf<String>()
        fun walk(view: View, inList: Boolean) {
            if (view.visibility != View.VISIBLE) return
            if (view.hasOnClickListeners() || (view is TextView && view.text.isNotBlank())) {
                val shown = Rect()
                val onScreen = view.getGlobalVisibleRect(shown)
                when {
                    view.width == 0 || view.height == 0 -> faults += "${name(view)} is 0 px"
                    !onScreen && !inList -> faults += "${name(view)} is off the screen"
                    onScreen && view.hasOnClickListeners() && !reaches(root, view, shown) -> faults += "${name(view)} is not reached by a touch"
                }
            }
            val list = inList || view is RecyclerView || view is ScrollView || view is NestedScrollView ||
                view is HorizontalScrollView || view is AbsListView
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), list)
        }
        walk(root, false)
        assertTrue("$screen: $faults", faults.isEmpty())
    }

    /**
     * A touch at the centre of [shown] goes to [view] or a view inside it: the topmost view there that takes touches. A
     * container that takes it with a touch listener of its own hands it on (a pager whose side pages peek out of its list).
     */
    private fun reaches(root: View, view: View, shown: Rect): Boolean {
        val hit = touched(root, shown.centerX(), shown.centerY()) ?: return false
        var inside: View? = hit
        while (inside != null && inside !== view) inside = inside.parent as? View
        var holder: View? = view
        while (holder != null && holder !== hit) holder = holder.parent as? View
        return inside != null || (holder != null && touchListener(hit) != null)
    }

    private fun touched(view: View, x: Int, y: Int): View? {
        val shown = Rect()
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) touched(view.getChildAt(i), x, y)?.let { return it }
        return view.takeIf { it.isClickable || it.isLongClickable || touchListener(it) != null }
    }

    private fun touchListener(view: View): Any? {
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(view) ?: return null
        return info.javaClass.getDeclaredField("mOnTouchListener").apply { isAccessible = true }.get(info)
    }

    private fun name(view: View) =
        if (view.id > 0) view.resources.getResourceEntryName(view.id) else "${view.javaClass.simpleName} \"${(view as? TextView)?.text ?: ""}\""
}
