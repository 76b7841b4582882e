package com.calvatec.app.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** /app/webview loads its url in the in-app page, and the page's bridge shows the menu button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class WebViewActivityJobTest {

    @Test
    fun loadsTheUrlAndThePageTurnsOnItsMenu() {
        val url = "https://example.com/help"
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = Intent(context, WebViewActivity::class.java).putExtra("url", url)
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, launch).setup()
        val web = controller.get().findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // The page calls android.setMenuInfo(...) to show its menu button in the title bar.
        val bridge = shadowOf(web).getJavascriptInterface("android") as WebViewActivity.MyJavaScriptInterface
        val menu = controller.get().findViewById<View>(R.id.iv_right)
        bridge.setMenuInfo("{\"isShowBtn\":\"0\"}")
        StandInSession.await { menu.takeIf { it.visibility == View.GONE } }
        bridge.setMenuInfo("{\"isShowBtn\":\"1\"}")
        StandInSession.await { menu.takeIf { it.visibility == View.VISIBLE } }
        controller.pause().stop().destroy()
    }

    /** A page that calls setMenuInfo with an empty string leaves the title bar as it was. */
    @Test
    fun anEmptyMenuInfoLeavesTheMenuAsItWas() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = Intent(context, WebViewActivity::class.java).putExtra("url", "https://example.com/help")
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, launch).setup()
        val web = controller.get().findViewById<WebView>(R.id.webView)
        val bridge = shadowOf(web).getJavascriptInterface("android") as WebViewActivity.MyJavaScriptInterface
        val menu = controller.get().findViewById<View>(R.id.iv_right)
        bridge.setMenuInfo("{\"isShowBtn\":\"1\"}")
        StandInSession.await { menu.takeIf { it.visibility == View.VISIBLE } }
        bridge.setMenuInfo("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, menu.visibility)
        controller.pause().stop().destroy()
    }
}
