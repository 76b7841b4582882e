package com.calvatec.app.list

import com.calvatec.app.start.StandInSession
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import com.calvatec.app.R
import com.calvatec.app.list.activity.HistoryListNewActivity
import com.calvatec.app.start.StandInBackendApplication
import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.usecase.drama.MyListObserCase
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J15: My List, opened the way /user/watched_history opens it, lists the saved drama and deletes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class HistoryListJobTest {

    private fun savedOnServer(): List<*> {
        val case = MyListObserCase(RemoteDataProxy.getInstance())
        case.setPageDada("", 20)
        val page = case.buildUseCaseObservable().test().awaitDone(20, TimeUnit.SECONDS).values().single() as BasePagedResult<*>
        return page.list ?: emptyList<Any>()
    }

    @Test
    fun myListShowsSavedDramaAndDeletesIt() {
        GetCurrentUserObserUseCase(RemoteDataProxy.getInstance()).buildUseCaseObservable().test().awaitDone(20, TimeUnit.SECONDS)
        // The player's "add to My List" call.
        RemoteDataProxy.getInstance().addList("102", "CONTENT_OBJECT_TYPE_DRAMA").test().awaitDone(20, TimeUnit.SECONDS)

        val intent = Intent(ApplicationProvider.getApplicationContext(), HistoryListNewActivity::class.java).putExtra("tagindex", 0)
        val activity = Robolectric.buildActivity(HistoryListNewActivity::class.java, intent).setup().get()
        val list = StandInSession.await {
            activity.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("Return of the Queen", row.findViewById<TextView>(R.id.item_title).text.toString())

        // A long press asks to confirm, and the confirmation removes the drama here and on the server.
        row.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        StandInSession.await { list.takeIf { it.adapter!!.itemCount == 0 } }
        assertTrue(savedOnServer().isEmpty())
    }
}
