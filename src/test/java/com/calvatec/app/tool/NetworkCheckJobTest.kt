package com.calvatec.app.tool

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.common.util.AppUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URI

/**
 * The network check (/debug/network/check) resolves the backend's host and reaches it over HTTP.
 * The screen runs as the app runs it (its coroutines on the main looper), not under a Compose test rule,
 * whose dispatcher resumes the run on the IO thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class NetworkCheckJobTest {

    @Test
    fun runChecksTheBackend() {
        val host = URI(AppUtils.getEnv()).host
        val screen = Robolectric.buildActivity(NetworkToolActivity::class.java).setup().get()
        val compose = StandInSession.await { findCompose(screen.window.decorView) }
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        compose.semanticsOwner.unmergedRootSemanticsNode.all()
            .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Run" }
            .let { run -> generateSequence(run) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val log = StandInSession.await { AppStart.describe(screen.window.decorView).firstOrNull { "Diagnostics finished" in it } }
        assertTrue(log, log.contains("DNS $host: 127.0.0.1"))
        assertTrue(log, Regex("HTTP \\d{3} ").containsMatchIn(log))
    }

    private fun findCompose(view: android.view.View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findCompose(group.getChildAt(it)) } }
}
