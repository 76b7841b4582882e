package com.calvatec.app.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import com.calvatec.app.home.view.adpter.piazza.addLikeRequest
import com.calvatec.app.home.view.adpter.piazza.deleteCommentRequest
import com.calvatec.app.home.viewmodel.HomePiazzaViewModel
import com.calvatec.app.profile.viewmodel.CommentViewModel
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.playhouse.model.entity.HomePiazzaBean
import com.valvazo.playhouse.model.entity.vote.VoteActivityComment
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J12: the vote activity ("piazza") and its comments: a comment is posted, liked and deleted; an empty one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PiazzaCommentJobTest {

    @Before
    fun signedIn() {
        StandInSession.online(ApplicationProvider.getApplicationContext<Context>())
        GetCurrentUserObserUseCase(RemoteDataProxy.getInstance()).buildUseCaseObservable().test().awaitDone(20, TimeUnit.SECONDS)
    }

    private fun piazza(): HomePiazzaBean {
        val viewModel = HomePiazzaViewModel()
        viewModel.loadVoteActivity(false)
        return StandInSession.await { viewModel.piazzaLiveData.value }
    }

    private fun comments(bean: HomePiazzaBean): List<VoteActivityComment> =
        bean.cards.firstOrNull { it.type == "AI_VIDEO_VOTE_COMMENT" }?.voteActivityData?.comments.orEmpty()

    @Test
    fun commentIsPostedLikedAndDeleted() {
        val viewModel = CommentViewModel()
        viewModel.submitComment("Part two please!")
        val posted = StandInSession.await { viewModel.commentResult.value as VoteActivityComment? }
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

    @Test
    fun emptyCommentIsRefused() {
        val before = comments(piazza()).size
        val viewModel = CommentViewModel()
        viewModel.submitComment("")
        assertNotNull(StandInSession.await { viewModel.failureResult.value })
        assertNull(viewModel.commentResult.value)
        assertEquals(before, comments(piazza()).size)
    }
}
