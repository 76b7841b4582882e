/*
 * Shows a Compose screen, reachable through the ARouter path below, that runs network diagnostics
 * on demand and prints their progress. createContent hands the view model to networkToolView.
 * Pressing Run resets the log text and starts a coroutine that calls
 * NetworkToolViewModel.runDiagnostics. Each message its callback delivers is appended to a
 * remembered string, which a scrollable monospace Text displays.
 */
package com.calvatec.app.tool

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.base.base.BaseComposeActivity
import com.calvatec.app.R
import com.valvazo.common.util.AppUtils
import kotlinx.coroutines.launch
import titlebar.TitleBarAction
import titlebar.ActionWrap
import titlebar.TitleBarColors
import titlebar.TitleBarState
import titlebar.CommonTitleBar

/**
 * ARouter registers this activity under this path, so it is opened by routing to the path rather
 * than by class reference.
 */
@Route(path = "/debug/network/check")
class NetworkToolActivity : BaseComposeActivity<NetworkToolViewModel>(NetworkToolViewModel::class) {

    /**
     * Builds the whole screen: a title bar above a Run button and a log area; the model is used
     * only by the button's click handler.
     */
    @Composable
    private fun networkToolView(model: NetworkToolViewModel) {
        Surface(
            modifier = Modifier.fillMaxSize().background(Color.White),
        ) {
            Column(
                modifier = Modifier.background(Color.White).padding(horizontal = 15.dp).fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title bar with a back arrow whose clickable action finishes the activity.
                CommonTitleBar(
                    TitleBarState(
                        title = "Network Diagnostics",
                        backIcon = R.drawable.ic_back_arrow,
                        titleBarColors = TitleBarColors(Color.Transparent, Color.Black, Color.Black),
                        actionWrap = ActionWrap(
                            TitleBarAction.ClickableAction().apply {
                                onClick = { finish() }
                            }
                        )
                    )
                )
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Log text held with remember, so it survives recomposition but not recreation
                    // of the activity, because it is not saveable.
                    var state by remember { mutableStateOf("") }
                    // Coroutines launched in this scope are cancelled when this part of the
                    // composition leaves the screen, which also stops a diagnostic that is still
                    // running.
                    val scope = rememberCoroutineScope()
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The click first overwrites the log with the start line, and messages are
                        // appended after it; a message "OK\n" gives "Starting network
                        // diagnostics...\nOK\n". Messages are joined as they are, so line breaks
                        // come only from the messages.
                        Button(
                            onClick = {
                                state = "Starting network diagnostics...\n"
                                scope.launch {
                                    // The value from AppUtils.getEnv() is passed as fullUrl, and
                                    // the activity itself serves as the Context.
                                    model.runDiagnostics(AppUtils.getEnv(), this@NetworkToolActivity) { message ->
                                        state += message
                                    }
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 16.dp)
                        ) { Text(text = "Run") }
                        // Scrolling is applied before padding, so the 8dp padding sits inside the
                        // scrolled content and moves with the text.
                        Text(
                            text = state,
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState())
                                .padding(8.dp),
                            style = TextStyle(
                                color = Color.Black,
                                fontSize = 12.sp,
                                fontFamily = FontFamily.Monospace
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Gives the activity's view model to networkToolView.
     */
    @Composable
    override fun createContent(vm: NetworkToolViewModel) {
        networkToolView(vm)
    }
}
