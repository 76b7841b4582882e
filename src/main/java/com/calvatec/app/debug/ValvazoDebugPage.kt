package com.calvatec.app.debug

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.AppRouter
import com.calvatec.app.R
import com.valvazo.playhouse.model.util.RouterConstant
import titlebar.ActionWrap
import titlebar.CommonTitleBar
import titlebar.TitleBarAction
import titlebar.TitleBarColors
import titlebar.TitleBarState

/**
 * The debug page: entries for the environment switches and the network check, the mock DNS
 * settings, a test request and a test error report. [onClose] leaves the page.
 */
@Composable
internal fun PageContent(onClose: () -> Unit) {
    val activity = LocalContext.current as ComponentActivity
    val lifecycleOwner = LocalLifecycleOwner.current
    val viewModel: ValvazoDebugViewModel = viewModel()
    val onAction = remember(viewModel) { ValvazoDebugScreenActionHandler(viewModel) }
    val status by viewModel.status.collectAsState()
    var mockIp by remember { mutableStateOf(status.mockIp) }

    LaunchedEffect(viewModel) { ValvazoDebugLifecycleCollector(lifecycleOwner, viewModel, activity).invoke() }
    LaunchedEffect(viewModel) { viewModel.actions.collect { action -> AppRouter.navigate(action.path) } }

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        CommonTitleBar(
            TitleBarState(
                title = "Debug",
                backIcon = R.drawable.ic_back_arrow,
                titleBarColors = TitleBarColors(Color.Transparent, Color.Black, Color.Black),
                actionWrap = ActionWrap(TitleBarAction.ClickableAction().apply { onClick = onClose }),
            )
        )
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            DebugEntry("环境与功能开关") { onAction(ValvazoDebugAction.RunAction("/valvazo/env_debug")) }
            DebugEntry("网络诊断") { onAction(ValvazoDebugAction.RunAction(RouterConstant.DEBUG_NETWORK_TOOL)) }
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = "Mock DNS (${status.mockIp})", color = Color.Black, modifier = Modifier.weight(1f))
                Switch(checked = status.enabled, onCheckedChange = { onAction(ValvazoDebugAction.ToggleMockDns) })
            }
            TextField(value = mockIp, onValueChange = { mockIp = it }, label = { Text("Mock IP") }, singleLine = true)
            DebugEntry("设置假IP") { onAction(ValvazoDebugAction.SetMockIp(mockIp)) }
            DebugEntry("发送测试请求") { onAction(ValvazoDebugAction.StartRequest) }
            DebugEntry("测试异常上报") { onAction(ValvazoDebugAction.ThrowTestError) }
        }
    }
}

@Composable
private fun DebugEntry(title: String, onClick: () -> Unit) {
    Text(
        text = title,
        color = Color.Black,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 14.dp),
    )
}
