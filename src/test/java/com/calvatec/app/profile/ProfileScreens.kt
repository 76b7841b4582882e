package com.calvatec.app.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.UserSession
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInSession
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The way the profile screens under test are reached: the app's start, the Profile tab, and each screen a tap starts. */
object ProfileScreens {
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Launcher -> HomeActivity on its Profile tab. */
    fun profileTab(): HomeActivity {
        val home = AppStart.launch("") as HomeActivity
        home.binding.mainBottom.selectedItemId = R.id.menu_profile
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /** Starts the screen the last tap asked for, as the system would. */
    fun next(): Activity {
        // A route opens its screen once the router's interceptors have run, off the main thread.
        val intent = StandInSession.await { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()
    }

    /** Starts the screen (sign-in, crop) that [requester] asked a result of and hands its answer back, as the system does. */
    fun answerFromNext(requester: Activity): Activity {
        val intent = shadowOf(requester).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        shadowOf(requester).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return screen
    }

    /** Answers the picker screen [requester] started last with [data], as the user picking would. */
    fun pick(requester: Activity, data: Intent) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(requester).receiveResult(shadowOf(requester).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app started again: its screens closed and the user it held in memory gone; back on the Profile tab. */
    fun restart(): HomeActivity {
        close()
        // The screens they would have started go with them.
        while (shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity != null) Unit
        UserSession::class.java.getDeclaredField("currentUser").apply { isAccessible = true }.set(UserSession.getInstance(), null)
        return profileTab()
    }

    fun close() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        AppStart.close()
    }
}
