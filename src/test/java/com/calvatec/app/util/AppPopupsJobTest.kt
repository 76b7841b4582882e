package com.calvatec.app.util

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.config.ConfigManager
import com.calvatec.app.rewards.xpopup.AppStoreCommentPopup
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.app.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.PreferenceStore

/** J86: the store-rating prompt follows the app config; a rating goes to the backend, which then stops the prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class AppPopupsJobTest {

    @Test
    fun fiveStarRatingOpensTheStoreAndEndsThePrompt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StandInSession.pointAtStandIn(app)
        StandInSession.online(app)
        StandInSession.bootstrapDeviceUser()
        PreferenceStore.putLong("key_appstore_quit_time", 0L)
        ConfigManager.loadAppConfig(null)
        StandInSession.await { ConfigManager.isCanAppScore().takeIf { it } }

        val launch = Intent(app, WebViewActivity::class.java).putExtra("url", "https://example.com/help")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, launch).setup().get()
        var closed = false
        assertTrue(XpopupUtil.getInstance(activity).showAppStoreCommentPopup("playover_pop", true) { closed = true })
        val decor = activity.window.decorView as ViewGroup
        val popup = StandInSession.await { (0 until decor.childCount).map { decor.getChildAt(it) }.firstOrNull { it is AppStoreCommentPopup } }
        StandInSession.await { popup.findViewById<View>(R.id.tvGo).takeIf { it.hasOnClickListeners() } }.performClick()

        assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        StandInSession.await { closed.takeIf { it } }
        StandInSession.await { (!ConfigManager.isCanAppScore()).takeIf { it } }
        assertFalse(XpopupUtil.getInstance(activity).showAppStoreCommentPopup("playover_pop", true, null))
    }
}
