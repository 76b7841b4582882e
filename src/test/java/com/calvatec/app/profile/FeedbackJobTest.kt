package com.calvatec.app.profile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ui.AppRouter
import com.calvatec.app.R
import com.calvatec.app.inbox.InboxViewModel
import com.calvatec.app.profile.activity.FeedbackActivity
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.StandInOrders
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** The feedback page (/user/feedback from the Profile tab): a blank text is refused; a sent text with two screenshots opens a thread that names both uploads, and the success popup shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class FeedbackJobTest {

    @After
    fun closeScreens() = ProfileScreens.close()

    @Test
    fun blankIsRefusedAndSentFeedbackOpensThread() {
        StandInSession.online(ApplicationProvider.getApplicationContext())
        val profile = ProfileScreens.profileTab()
        // The row's link goes through the router, which the app's start sets up on its own thread.
        StandInSession.await { runCatching { AppRouter.interceptUrl("/user/feedback") }.getOrNull() }
        profile.findViewById<View>(R.id.item_feedback).performClick()
        val screen = ProfileScreens.next() as FeedbackActivity
        val send = screen.findViewById<TextView>(R.id.btn_action)
        screen.findViewById<EditText>(R.id.text_input_email).setText("viewer@example.com")
        screen.findViewById<EditText>(R.id.text_input_content).setText("   ")
        send.performClick()
        assertEquals("Content can not be blank", ShadowToast.getTextOfLatestToast())

        // Two screenshots, each picked from the list's last ("add") cell, scrolled to.
        val list = screen.findViewById<RecyclerView>(R.id.rvImageList)
        for (color in listOf(Color.RED, Color.GREEN)) {
            list.scrollToPosition(screen.adapter.itemCount - 1)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(screen.adapter.itemCount - 1)!!.itemView.performClick()
            val shot = File(screen.cacheDir, "shot-$color.png")
            Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, shot.outputStream())
            ProfileScreens.pick(screen, Intent().setData(Uri.fromFile(shot)))
        }
        screen.findViewById<EditText>(R.id.text_input_content).setText("Episode 3 has no sound")
        // A person takes longer than the 1 s double-tap window (ClickUtils) to fill the form in.
        Thread.sleep(1100)
        send.performClick()
        val popupText = StandInSession.await { screen.window.decorView.rootView.findViewById<TextView>(R.id.tvTile)?.text?.toString() }
        assertEquals("Feedback success", popupText)
        assertEquals(View.GONE, send.visibility)

        // The stand-in keeps both screenshots in the thread, each an object uploaded on its own.
        val sent = StandInOrders.user(LocalDataSource.getInstance().token).feedback.first()["messages"] as List<*>
        val images = ((sent.first() as Map<*, *>)["payload"] as Map<*, *>)["imageUrls"] as List<*>
        assertEquals(2, images.toSet().size)
        images.forEach { assertTrue(URL(it as String).readBytes().isNotEmpty()) }

        val inbox = InboxViewModel()
        inbox.requestFeedback()
        val threads = StandInSession.await { inbox.feedbackItems.value.takeIf { it.isNotEmpty() } }
        assertEquals("Episode 3 has no sound", threads.first().suggestion)
    }
}
