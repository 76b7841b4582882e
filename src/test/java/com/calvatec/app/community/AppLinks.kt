package com.calvatec.app.community

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** How the community, search, preorder and artist screens are reached: the app opened (with a tapped link), and each screen a tap or the router starts. */
object AppLinks {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** The device's user on the stand-in, online; the router (a static kept across tests) starts screens from this test's Application. */
    fun signedIn() {
        StandInSession.pointAtStandIn(app)
        StandInSession.online(app)
        StandInSession.bootstrapDeviceUser()
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
    }

    /** The app opened with [link] (through the launcher and HomeActivity's router): the screen the link's route starts. */
    fun <T : Activity> open(link: String, type: Class<T>): T {
        val shown = AppStart.launch(link)
        return if (type.isInstance(shown)) type.cast(shown)!! else next(type)
    }

    /** Starts the screen the last tap or route asked for, as the system would. */
    fun <T : Activity> next(type: Class<T>): T {
        val intent = StandInSession.await { shadowOf(app).nextStartedActivity }
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()
    }

    fun close() {
        opened.forEach { controller ->
            runCatching { controller.pause().stop().destroy() }
            runCatching { controller.get().windowManager.removeViewImmediate(controller.get().window.decorView) }
        }
        opened.clear()
        AppStart.close()
    }
}
