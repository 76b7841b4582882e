package com.calvatec.app.util

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.calvatec.app.R
import com.calvatec.app.config.ConfigManager
import com.calvatec.app.rewards.xpopup.AppUpgradePopup
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import storage.PreferenceStore

/** An app older than the backend's latest version is offered the update when home opens; the store-rating prompt shows while the backend's config allows it; the chosen score is reported and the prompt is not offered again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class AppPopupsJobTest {

    @Test
    fun ratingPromptReportsTheScoreAndIsNotOfferedAgain() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        StandInSession.pointAtStandIn(context)
        PreferenceStore.putString("key_unique_device_id", "popups-" + System.nanoTime())
        StandInSession.bootstrapDeviceUser()
        StandInSession.online(context)
        PreferenceStore.putLong("key_appstore_quit_time", 0L)
        ConfigManager.loadAppConfig(null)
        StandInSession.await { ConfigManager.canAppScore.takeIf { it } }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(XpopupUtil.getInstance(activity).showAppStoreCommentPopup("video_player", false, null))
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<ViewGroup>(R.id.ratingBar).getChildAt(2).performClick()
        activity.findViewById<View>(R.id.tvGo).performClick()

        // Below five stars the prompt thanks the user; the report makes the backend stop offering it.
        StandInSession.await { (!ConfigManager.canAppScore).takeIf { it } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.app_store_comment_thank_you), ShadowToast.getTextOfLatestToast())
        assertFalse(XpopupUtil.getInstance(activity).canShowAppStoreCommentPopup())
    }

    @Test
    fun olderAppIsOfferedTheUpdateWhenHomeOpens() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val installed = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        installed.versionName = "0.9"
        PreferenceStore.putLong("key_app_upgrade_soft_show_tem", 0L)
        try {
            val home = AppStart.launch("")
            // shown once the home's app config says so; the time it was offered starts its interval
            StandInSession.await { PreferenceStore.getLong("key_app_upgrade_soft_show_tem", 0L).takeIf { it > 0 } }
            val started = Stage.values().flatMap { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(it) } + home
            val popup = started.flatMap { (it.window.decorView as ViewGroup).children.filterIsInstance<AppUpgradePopup>() }.firstOrNull()
            assertTrue("$started ${AppStart.describe(home.window.decorView)}", popup?.isShow == true)
            assertEquals(context.getString(R.string.app_update_available_title), popup!!.title)
            assertFalse(popup.isForce)
        } finally {
            installed.versionName = "1.0"
            AppStart.close()
        }
    }
}
