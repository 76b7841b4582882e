package com.calvatec.app.util

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.config.ConfigManager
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

/** J86: the store-rating prompt shows while the backend's config allows it; the chosen score is reported and the prompt is not offered again. */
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
}
