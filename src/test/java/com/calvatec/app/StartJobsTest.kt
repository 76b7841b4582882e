package com.calvatec.app

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import app.data.UserSession
import app.ui.AppRouter
import com.calvatec.app.community.AppLinks
import com.calvatec.app.firebase.MyFirebaseMessagingService
import com.calvatec.app.preorder.PreOrderDetailActivity
import com.calvatec.app.shortvideo.ShortVideoFragment
import com.calvatec.app.shortvideo.ShortVideoPlayActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.BackendServer
import com.galrabex.androidktx.okhttp.OkExt
import com.google.firebase.messaging.RemoteMessage
import com.valvazo.common.util.ThreadPoolManger
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import interceptor.HeaderInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The app-start jobs, each from where the user (or the push service) starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class StartJobsTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun currentUser() = GetCurrentUserObserUseCase(RemoteDataProxy.getInstance()).buildUseCaseObservable().test()

    /** Runs the deferred start-up (idle handler, router thread) until the router answers. */
    private fun awaitRouter() {
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            try {
                AppRouter.interceptUrl("/app/home")
                return
            } catch (notYet: RuntimeException) {
                if (System.currentTimeMillis() > deadline) throw notYet
                Thread.sleep(50)
            }
        }
    }

    /**
     * The Application's start points both API clients at the environment URL and bootstraps the
     * device's user.
     */
    @Test
    fun appStartBuildsClientsAndRouter() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is DaleelApplication)
        val backend = BackendServer.start()
        assertEquals("$backend/", OkExt.getBaseUrl("okhttp"))
        assertEquals("$backend/", OkExt.getBaseUrl("chatAi"))
        assertTrue(OkExt.okHttpClient.interceptors.any { it is HeaderInterceptor })

        // First start: no stored user, so asking for it bootstraps the device's user (a restart: UserSessionJobTest).
        currentUser().awaitDone(20, TimeUnit.SECONDS)
        assertFalse(UserSession.getInstance().currentUser.token.isNullOrEmpty())
    }

    /** The app's thread pool, which runs the start-up's tasks, runs five long tasks (downloads, say) at once. */
    @Test
    fun threadPoolRunsFiveLongTasksAtOnce() {
        val release = CountDownLatch(1)
        val started = CountDownLatch(5)
        repeat(5) { ThreadPoolManger.getInstance().execute(Runnable { started.countDown(); release.await() }) }
        try {
            assertTrue(started.await(10, TimeUnit.SECONDS))
        } finally {
            release.countDown()
        }
    }

    /** The launcher hands its intent, data and extras included, to HomeActivity and finishes. */
    @Test
    fun launcherHandsItsIntentToHome() {
        val link = Uri.parse("shortdrama:///content/preorder/page?source=ad")
        val intent = Intent(Intent.ACTION_VIEW, link).putExtra("campaign", "spring")
            .setClassName(context, "com.calvatec.app.home.view.activity.LauncherActivity")
        @Suppress("UNCHECKED_CAST")
        val launcher = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()

        val next = shadowOf(context as Application).nextStartedActivity
        assertEquals("com.calvatec.app.home.view.activity.HomeActivity", next.component?.className)
        assertEquals(link, next.data)
        assertEquals("spring", next.getStringExtra("campaign"))
        assertTrue(launcher.isFinishing)
    }

    /**
     * A tapped link goes through the launcher to HomeActivity, which routes it once its start-up is done: a web
     * link with a drama id opens the drama in the player (through the app's drama-detail link), a preorder link the
     * preorder detail.
     */
    @Test
    fun deepLinksFromLauncherOpenTheirScreens() {
        AppLinks.signedIn()
        try {
            val player = AppStart.launch("https://shortdrama.example/drama?dramaId=101")
            assertEquals(ShortVideoPlayActivity::class.java, player.javaClass)
            assertEquals("101", (player as ShortVideoPlayActivity).dramaId)
            AppStart.close()

            val detail = AppStart.launch("shortdrama:///content/preorder/drama_detail?dramaId=104")
            assertEquals(PreOrderDetailActivity::class.java, detail.javaClass)
            StandInSession.await { detail.findViewById<TextView>(R.id.tvDramaTitle).text.toString().takeIf { it == "Midnight Vows" } }
        } finally {
            AppLinks.close()
        }
    }

    /** A data push becomes a notification whose tap opens the app at the pushed link: the player, at its episode. */
    @Test
    fun dataPushBecomesNotificationThatOpensTheLink() {
        val link = "shortdrama:///content/drama/continue_play?dramaId=103&index=2"
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com")
                .setData(mapOf("title" to "New episode", "body" to "Episode 2 is out", "jumpUrl" to link, "dramaId" to "103"))
                .build()
        )

        val manager = context.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("New episode", shadowOf(posted).contentTitle)
        assertEquals("Episode 2 is out", shadowOf(posted).contentText)

        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(Uri.parse(link), tap.data)
        assertTrue(tap.getBooleanExtra("from_notification", false))
        val opens = context.packageManager.resolveActivity(tap, 0)
        assertEquals("com.calvatec.app.home.view.activity.LauncherActivity", opens?.activityInfo?.name)

        AppLinks.signedIn()
        try {
            val player = AppStart.launch(tap.dataString!!)
            assertEquals(ShortVideoPlayActivity::class.java, player.javaClass)
            val episode = StandInSession.await {
                ((player as ShortVideoPlayActivity).supportFragmentManager.fragments.firstOrNull() as? ShortVideoFragment)?.currentVideo?.takeIf { it.episodeIndex == 2 }
            }
            assertEquals("103", episode.sid)
        } finally {
            AppLinks.close()
        }
    }

    /** A data push that carries no link still becomes a notification. */
    @Test
    fun dataPushWithoutALinkStillBecomesANotification() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com")
                .setData(mapOf("title" to "Weekend offer", "body" to "Coins are half price"))
                .build()
        )

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Weekend offer", shadowOf(posted).contentTitle)
        assertEquals("Coins are half price", shadowOf(posted).contentText)
    }
}
