package com.calvatec.app.preview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.data.RemoteDataProxy
import com.calvatec.app.R
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.playhouse.model.DramaTrailer
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import usecase.DramaTrailerUseCase

/** The trailer page, opened the way /content/drama/trailer_info opens it, shows and plays the trailer; My List toggles on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PreviewVideoJobTest {

    private fun inMyListOnServer(): Boolean {
        val case = DramaTrailerUseCase(RemoteDataProxy.getInstance())
        case.setDramaId("104")
        val page = case.buildUseCaseObservable().test().awaitDone(20, TimeUnit.SECONDS).values().single() as DramaTrailer
        return page.dramaTrailer.isAddedMyList
    }

    @Test
    fun trailerPageShowsThePreorderDramaPlaysItAndTogglesMyList() {
        StandInSession.online(ApplicationProvider.getApplicationContext())
        StandInSession.bootstrapDeviceUser()
        val before = inMyListOnServer()
        val intent = Intent(ApplicationProvider.getApplicationContext(), PreviewVideoActivity::class.java)
            .putExtra("dramaId", "104").putExtra("isFromAi", false)
        val activity = Robolectric.buildActivity(PreviewVideoActivity::class.java, intent).setup().get()

        StandInSession.await { activity.findViewById<View>(R.id.scrollViewRoot).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Midnight Vows", activity.findViewById<TextView>(R.id.tvPreviewTitle).text.toString())
        assertEquals(activity.getString(R.string.ep_tips) + "6", activity.findViewById<TextView>(R.id.tvPreviewEp).text.toString())
        // The player reports its state; two seconds later the video takes the banner's place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flPreviewVideo).visibility)

        activity.findViewById<TextView>(R.id.tvAddList).performClick()
        StandInSession.await { (inMyListOnServer() != before).takeIf { it } }
    }
}
