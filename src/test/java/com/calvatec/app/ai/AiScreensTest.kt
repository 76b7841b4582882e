package com.calvatec.app.ai

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.ai.activity.AiRuleActivity
import com.calvatec.app.ai.activity.AiVideoListActivity
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.BackendServer
import com.galrabex.androidktx.AndroidKTX
import com.galrabex.androidktx.okhttp.OkExt
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The AI screens as their routes open them (the route's extras in the intent), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class AiScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<StandInBackendApplication>()

    @Before
    fun online() {
        // the app's static HTTP client context and hosts persist across test classes: point them at this run's app
        AndroidKTX.init(app)
        StandInSession.online(app)
        val host = BackendServer.start() + "/"
        OkExt.baseUrl("chatAi", host).baseUrl("okhttp", host)
    }

    private inline fun <reified T : android.app.Activity> open(vararg extras: Pair<String, String>): ActivityScenario<T> =
        ActivityScenario.launch(Intent(app, T::class.java).apply { extras.forEach { putExtra(it.first, it.second) } })

    /** J37 (/ai/level/rule): the closeness rules page shows its title. */
    @Test
    fun levelRulesPage() {
        open<AiRuleActivity>().use {
            compose.onNodeWithText("Rules text").assertExists()
        }
    }

    /** J40 (/community/ai/video_list): the AI drama trailers are listed by title. */
    @Test
    fun aiDramaVideoList() {
        open<AiVideoListActivity>().use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText("The Secret Heir").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
