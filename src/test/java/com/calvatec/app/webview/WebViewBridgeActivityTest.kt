package com.calvatec.app.webview

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// /app/outer_web_view hands its url to an external browser and closes.
// A plain Application until DaleelApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewBridgeActivityTest {

    @Test
    fun handsTheUrlToTheBrowserAndFinishes() {
        val url = "https://example.com/terms"
        val launch = Intent(ApplicationProvider.getApplicationContext(), WebViewBridgeActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(WebViewBridgeActivity::class.java, launch).setup().get()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(url, browser.dataString)
        assertTrue(activity.isFinishing)
    }
}
