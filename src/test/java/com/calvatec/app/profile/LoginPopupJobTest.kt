package com.calvatec.app.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import app.data.UserSession
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.rewards.xpopup.LoginPopupView
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.app.util.PopupManager
import com.calvatec.stub.backend.StandInSeed
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** Google sign-in from the Profile tab's login popup: its Google button signs the visitor in (a class of its own: the server's popups are fetched once a JVM). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class LoginPopupJobTest {

    @After
    fun closeScreens() = ProfileScreens.close()

    @Test
    fun loginPopupSignsInWithGoogle() {
        // The server's first-launch popup of the Profile tab is the login sheet.
        StandInSeed.put("popups", """[{"id":"sign-in","imgUrl":"","jumpUrl":null,"startTime":"2020-01-01 00:00:00",
            "endTime":"2099-12-31 23:59:59","popupPosition":"Profile","popupCondition":"FirstLaunch","popupCount":0,
            "sort":0,"limitCount":1,"limitPeriod":0,"buttonTitle":"","conditionValue":null}]""")
        StandInSession.online(ApplicationProvider.getApplicationContext())
        val home = AppStart.launch("") as HomeActivity
        StandInSession.await { (PopupManager::class.java.getDeclaredField("popupList").apply { isAccessible = true }
            .get(PopupManager) as List<*>).takeIf { it.isNotEmpty() } }
        home.binding.mainBottom.selectedItemId = R.id.menu_profile
        shadowOf(Looper.getMainLooper()).idle()
        val popup = (home.window.decorView as ViewGroup).children.filterIsInstance<LoginPopupView>().single()

        popup.findViewById<View>(R.id.lay_login_by_google).performClick()
        ProfileScreens.answerFromNext(home)
        StandInSession.await { UserSession.getInstance().currentUser?.user?.takeIf { !it.isVisitor } }
        val onServer = GetCurrentUserObserUseCase(RemoteDataProxy.getInstance()).buildUseCaseObservable()
            .test().awaitDone(20, TimeUnit.SECONDS).values().last() as UserBean
        assertTrue(onServer.user.isGoogleLogin)

        // Started again, the tab shows the signed-in user: no sign-in row.
        val again = ProfileScreens.restart()
        StandInSession.await { again.findViewById<View>(R.id.login_view).takeIf { it.visibility == View.GONE } }
        assertEquals(onServer.user.id, LocalDataSource.getInstance().userId)
    }
}
