package com.calvatec.app.debug

import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import com.calvatec.app.start.StandInBackendApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In a debug build the debug page (/debug/page) stays open and sets the process's mock DNS. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class DebugPageJobTest {
    @get:Rule
    val compose = createAndroidComposeRule<ValvazoDebugActivity>()

    @After
    fun restore() {
        DebugNetworkConfig.mockDnsEnabled = false
        DebugNetworkConfig.mockIp = "127.0.0.1"
    }

    @Test
    fun mockDnsIsSwitchedFromThePage() {
        assertFalse(compose.activity.isFinishing)
        compose.onNode(isToggleable()).performClick()
        compose.onNode(isToggleable()).assertIsOn()
        assertTrue(DebugNetworkConfig.mockDnsEnabled)

        compose.onNode(hasSetTextAction()).performTextReplacement("10.0.0.2")
        compose.onNodeWithText("设置假IP").performClick()
        assertEquals("10.0.0.2", DebugNetworkConfig.mockIp)
        compose.onNodeWithText("Mock DNS (10.0.0.2)").assertExists()
    }
}
