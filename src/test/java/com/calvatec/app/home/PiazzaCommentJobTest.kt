package com.calvatec.app.home

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.calvatec.app.R
import com.calvatec.app.home.view.adpter.piazza.addLikeRequest
import com.calvatec.app.home.view.adpter.piazza.deleteCommentRequest
import com.calvatec.app.home.viewmodel.HomePiazzaViewModel
import com.calvatec.app.login.LoginMainActivity
import com.calvatec.app.profile.ProfileScreens
import com.calvatec.app.profile.activity.CommentActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.playhouse.model.entity.HomePiazzaBean
import com.valvazo.playhouse.model.entity.vote.VoteActivityComment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The vote activity ("piazza") and its comments: written on the comment screen (/user/comment) by a signed-in
 * user (an empty one is refused), listed under the running vote, liked and deleted as the piazza's comment card does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PiazzaCommentJobTest {

    @After
    fun closeScreens() = ProfileScreens.close()

    private fun piazza(): HomePiazzaBean {
        val viewModel = HomePiazzaViewModel()
        viewModel.loadVoteActivity(false)
        return StandInSession.await { viewModel.piazzaLiveData.value }
    }

    private fun comments(bean: HomePiazzaBean): List<VoteActivityComment> =
        bean.cards.firstOrNull { it.type == "AI_VIDEO_VOTE_COMMENT" }?.voteActivityData?.comments.orEmpty()

    /** Taps [view] past the screen's double-tap guard (a second on the wall clock since the last tap). */
    private fun tap(view: View) {
        Thread.sleep(1_100)
        view.performClick()
    }

    @Test
    fun commentIsWrittenListedLikedAndDeleted() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StandInSession.online(app)
        AppStart.launch("")
        ARouter.getInstance().build("/user/comment").navigation()
        // ARouter starts the screen after its interceptors, from its own thread.
        StandInSession.await { shadowOf(app).peekNextStartedActivity() }
        val screen = ProfileScreens.next() as CommentActivity
        val send = screen.findViewById<View>(R.id.btn_action)
        tap(send)
        assertEquals("Content can not be blank", ShadowToast.getTextOfLatestToast())

        // A visitor is sent to sign in first; signed in with Google, the comment goes out.
        screen.findViewById<EditText>(R.id.text_input_content).setText("Part two please!")
        tap(send)
        val login = ProfileScreens.next() as LoginMainActivity
        login.findViewById<View>(R.id.lay_login_by_google).performClick()
        ProfileScreens.answerFromNext(login)
        StandInSession.await { login.takeIf { it.isFinishing } }
        tap(send)
        val posted = StandInSession.await { screen.viewModel.commentResult.value as VoteActivityComment? }
        assertEquals("Part two please!", posted.content)

        // The piazza shows the running vote and the new comment first.
        val bean = piazza()
        assertTrue(bean.cards.any { it.type == "AI_VIDEO_VOTE" })
        assertEquals(posted.id, comments(bean).first().id)

        val liked = runBlocking { addLikeRequest(posted.id!!, "VOTE_ACTIVITY_COMMENT_INTERACTION_TYPE_LIKE", 3) }!!
        assertEquals(1, liked.comment!!.stat!!.likeCount)
        assertEquals(3, liked.updateIndex)

        runBlocking { deleteCommentRequest(posted.id!!, 0) }
        // the piazza loaded after the delete no longer lists it (a load already on its way may still hold it)
        StandInSession.await { comments(piazza()).takeIf { list -> list.none { it.id == posted.id } } }
    }
}
