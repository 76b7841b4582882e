package com.calvatec.app.start

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.home.view.activity.HomeActivity
import com.valvazo.common.util.LocaleManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The launcher's bottom bar, tapped as a user taps it, and the app's language that decides its items. */
object HomeBar {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Opens the app from the launcher and taps the bar's item [item]: the home screen after the tap. */
    fun tap(item: Int): HomeActivity {
        val home = AppStart.launch("") as HomeActivity
        home.binding.mainBottom.findViewById<View>(item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /** Taps [item] as [tap] does and starts, as the system would, the [screen] the tap asks for; the caller closes it. */
    fun <T : Activity> open(item: Int, screen: Class<T>): ActivityController<T> {
        tap(item)
        val intent = StandInSession.await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == screen.name } }
        return Robolectric.buildActivity(screen, intent).setup()
    }

    /**
     * Sets the app's language as Settings → Language does, before the test opens a screen (it stays for the class's
     * next tests). The language library finishes a switch on a later frame by recreating every screen it finds,
     * closed ones of this run too, which Robolectric refuses: so both the app start's switch and this one are let
     * finish while no screen is open.
     */
    fun language(code: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        LocaleManager.setNewLocale(app, code)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
