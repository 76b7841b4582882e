/*
 * Routes debug screen actions. Run requests are re-emitted on the view model's action flow, and
 * mock DNS changes update the shared network config and the status state. The remaining actions
 * send a test request or raise a test error.
 */
package com.calvatec.app.debug

import androidx.lifecycle.viewModelScope
import com.hjq.toast.Toaster
import com.galrabex.androidktx.util.SentryManager
import kotlinx.coroutines.launch

/**
 * 处理调试页用户动作。
 * @param viewModel 调试页 ViewModel
 * 上下文：ValvazoDebugScreen.
 */
internal class ValvazoDebugScreenActionHandler(private val viewModel: ValvazoDebugViewModel) : (ValvazoDebugAction) -> Unit {
    override fun invoke(action: ValvazoDebugAction) {
        when (action) {
            is ValvazoDebugAction.RunAction -> viewModel.viewModelScope.launch { viewModel.actions.emit(action) }
            ValvazoDebugAction.ToggleMockDns -> {
                // Flipped before the status is built, so the status and the toast both show the
                // new value.
                DebugNetworkConfig.mockDnsEnabled = !DebugNetworkConfig.mockDnsEnabled
                viewModel.status.value = MockDnsStatus(
                    enabled = DebugNetworkConfig.mockDnsEnabled,
                    mockIp  = DebugNetworkConfig.mockIp
                )
                val logFun = if (DebugNetworkConfig.mockDnsEnabled)
                    "Mock DNS 已开启，假IP: ${DebugNetworkConfig.mockIp}\n请在电脑上运行: python -m http.server 443"
                    else "Mock DNS 已关闭"
                Toaster.show(logFun)
            }

            is ValvazoDebugAction.SetMockIp -> {
                val ip = action.text.trim().toString()
                // Blank input, including whitespace only, leaves the previous IP and the status
                // unchanged.
                if (ip.isEmpty()) return
                DebugNetworkConfig.mockIp = ip
                viewModel.status.value = MockDnsStatus(DebugNetworkConfig.mockDnsEnabled, DebugNetworkConfig.mockIp)
                Toaster.show("假IP已设置: $ip")
            }

            ValvazoDebugAction.StartRequest -> RequestClient().send(DebugRequest())
            // Reported to Sentry first, then thrown out of invoke to the caller.
            ValvazoDebugAction.ThrowTestError -> NullPointerException("测试业务异常上报").apply { SentryManager.sentryError("debug_tag", this) }.also { throw it }
        }
    }
}
