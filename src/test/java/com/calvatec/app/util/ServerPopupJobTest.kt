package com.calvatec.app.util

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.rewards.xpopup.PopupView
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.StandInSeed
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A server-configured popup shows on its tab as often as its limit allows (a class of its own: one app start a JVM). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class ServerPopupJobTest {

    @Test
    fun serverPopupShowsOnItsTabWithinItsLimit() {
        val day = 86_400_000L
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
        val now = System.currentTimeMillis()
        StandInSeed.put("popups", """[{"id":"spring","imgUrl":"","jumpUrl":null,"startTime":"${format.format(now - day)}",
            "endTime":"${format.format(now + day)}","popupPosition":"Profile","popupCondition":"Default","popupCount":0,
            "sort":0,"limitCount":1,"limitPeriod":0,"buttonTitle":"Claim","conditionValue":null}]""")
        StandInSession.online(ApplicationProvider.getApplicationContext())
        try {
            val home = AppStart.launch("") as HomeActivity
            // home's start fetches the popups; the profile tab shows the one for its position
            StandInSession.await { (PopupManager::class.java.getDeclaredField("popupList").apply { isAccessible = true }
                .get(PopupManager) as List<*>).takeIf { it.isNotEmpty() } }
            home.binding.mainBottom.selectedItemId = R.id.menu_profile
            shadowOf(Looper.getMainLooper()).idle()
            val popup = (home.window.decorView as ViewGroup).children.filterIsInstance<PopupView>().single()
            assertEquals("Claim", popup.findViewById<TextView>(R.id.tv_button).text.toString())
            // shown once: its limit is reached, so the tab has nothing more to show
            val profile = PopupPosition.Profile
            assertEquals(null, PopupManager.getNeedDisplayPopup(profile, listOf(PopupConditions.Default)))
        } finally {
            AppStart.close()
        }
    }
}
