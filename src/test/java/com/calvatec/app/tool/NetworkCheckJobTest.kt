package com.calvatec.app.tool

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.calvatec.app.start.StandInBackendApplication
import com.valvazo.common.util.AppUtils
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URI

/** J91: the network check (/debug/network/check) resolves the backend's host and reaches it over HTTP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class NetworkCheckJobTest {
    @get:Rule
    val compose = createAndroidComposeRule<NetworkToolActivity>()

    @Test
    fun runChecksTheBackend() {
        val host = URI(AppUtils.getEnv()).host
        compose.onNodeWithText("Run").performClick()
        compose.waitUntil(20_000) {
            compose.onAllNodesWithText("Diagnostics finished", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        val log = compose.onNodeWithText("Diagnostics finished", substring = true).fetchSemanticsNode()
            .config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString()
        assertTrue(log, log.contains("DNS $host: 127.0.0.1"))
        assertTrue(log, Regex("HTTP \\d{3} ").containsMatchIn(log))
    }
}
