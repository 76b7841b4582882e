package com.calvatec.app.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.profile.activity.LanguageActivity
import com.calvatec.app.profile.activity.SettingsActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.common.util.LocaleManager
import com.valvazo.base.widget.ToolbarView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The language page (/app/language): picking Français and confirming stores it on the server, switches the locale and restarts the app, whose bar's Profile tab reaches Settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class LanguageJobTest {

    @Test
    fun pickingALanguageSwitchesTheAppAndRestartsIt() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()
        LocaleManager.setNewLocale(context, "en")
        try {
            val controller = Robolectric.buildActivity(LanguageActivity::class.java, Intent(context, LanguageActivity::class.java)).setup()
            val screen = controller.get()
            val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            val french = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == "Français" }
            french.performClick()

            screen.findViewById<ToolbarView>(R.id.toolbar).optionTextView.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirm_button).performClick()

            val restart = StandInSession.await { shadowOf(screen).nextStartedActivity }
            assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, restart.component)
            assertEquals("fr", LocaleManager.getInsideCurrentLanguage())

            // The restarted app, in French: Settings is reached from the bar's Profile tab.
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val home = AppStart.launch("") as HomeActivity
            home.binding.mainBottom.findViewById<View>(R.id.menu_profile).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            home.fragments[3].requireView().findViewById<View>(R.id.item_settings).performClick()
            assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        } finally {
            AppStart.close()
            LocaleManager.setNewLocale(context, "en")
        }
    }
}
