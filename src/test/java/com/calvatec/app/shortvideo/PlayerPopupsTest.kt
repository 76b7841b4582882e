package com.calvatec.app.shortvideo

import com.calvatec.app.start.StandInSession
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.auth.TokenHeaderInterceptor
import app.data.RemoteDataProxy
import app.data.UserSession
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import java.util.concurrent.TimeUnit
import com.calvatec.app.R
import com.calvatec.stub.backend.BackendServer
import com.lxj.xpopup.XPopup
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.ContextHolder
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.UserSettingBean
import network.RetrofitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.PreferenceStore

/** The player's unlock and settings popups, and the auto-unlock setting they keep on the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPopupsTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.bootstrapDeviceUser()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** The auto-unlock setting as the backend holds it, once the app's update has arrived. */
    private fun backendAutoUnlock(expected: String): String? {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val bean = RemoteDataProxy.getInstance().userSetting.blockingFirst() as UserSettingBean
            val value = bean.settings?.get("SETTING_NAME_AUTO_UNLOCK_EPISODE_SWITCH")
            if (value == expected || System.currentTimeMillis() > deadline) return value
            Thread.sleep(50)
        }
    }

    @Test
    fun unlockPopupShowsThePriceAndKeepsTheAutoUnlockChoice() {
        var unlockedWithAuto: Boolean? = null
        val popup = VideoUnLockPopup(activity, "30", { unlockedWithAuto = it }, {})
        XPopup.Builder(activity).asCustom(popup).show()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("30", popup.findViewById<TextView>(R.id.tv_price).text.toString())
        // Opening the popup turns auto unlock on, on the backend too.
        assertEquals("SETTING_COMMON_VALUE_ENABLED", backendAutoUnlock("SETTING_COMMON_VALUE_ENABLED"))
        assertTrue(LocalDataSource.getInstance().autoUnLock)

        popup.findViewById<TextView>(R.id.tv_auto).performClick()
        assertEquals("SETTING_COMMON_VALUE_DISABLED", backendAutoUnlock("SETTING_COMMON_VALUE_DISABLED"))
        assertFalse(LocalDataSource.getInstance().autoUnLock)

        popup.findViewById<TextView>(R.id.tv_unlock_now).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, unlockedWithAuto)
    }

    @Test
    fun settingsPopupListsItsRowsAndTheSwitchFlipsAutoUnlock() {
        LocalDataSource.getInstance().autoUnLock = false
        val clicked = mutableListOf<Int>()
        val popup = VideoSettingPopup(activity, true) { info, _ -> clicked.add(info.settingType) }
        XPopup.Builder(activity).asCustom(popup).show()
        shadowOf(Looper.getMainLooper()).idle()

        val rows = popup.findViewById<RecyclerView>(R.id.rvSetting)
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        assertEquals(3, rows.adapter!!.itemCount)
        val autoRow = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.getString(R.string.auto_unlock_title), autoRow.findViewById<TextView>(R.id.tvSettingName).text.toString())

        autoRow.findViewById<ImageView>(R.id.scSwitch).performClick()
        assertTrue(LocalDataSource.getInstance().autoUnLock)
        assertEquals("SETTING_COMMON_VALUE_ENABLED", backendAutoUnlock("SETTING_COMMON_VALUE_ENABLED"))

        rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.itemRoot).performClick()
        assertEquals(listOf(13), clicked)
    }
}
