package com.calvatec.app.deeplink

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.valvazo.common.util.LogUtils
import pay.LanlatiaManager

/**
 * 第三方支付 Deep Link 接收 Activity。
 *
 * 通过 1x1 透明隐藏窗口的方式接收支付回跳的 deep link。
 */
class PayDeeplinkActivity : AppCompatActivity() {

    private val logTag = "PayDeeplinkLanlatia"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置为 1x1 像素的隐藏窗口，对用户不可见
        window.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes
            // The window is shrunk to 1x1 pixel at the top-left and made transparent, so the
            // activity can take the payment return link without covering the screen.
            params.width = 1
            params.height = 1
            params.gravity = Gravity.START or Gravity.TOP
            attributes = params
        }

        handleIntent(intent)
        LogUtils.appDebugInfo(logTag, "onCreate")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.appDebugInfo(logTag, "onNewIntent")
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        LogUtils.appDebugInfo(logTag, "onResume")
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground marks the deep link as skipped in LanlatiaManager, which is
        // shared state the payment flow reads.
        LanlatiaManager.setDeeplinkSkipped(true)
    }

    // 重新回到前台时直接关闭页面
    override fun onRestart() {
        super.onRestart()
        LogUtils.appDebugInfo(logTag, "onRestart")
        // Returning from the background means the return link was already handled or passed over,
        // so the hidden page closes instead of staying as an invisible layer.
        finish()
    }

    /**
     * 处理 deep link Intent。
     */
    private fun handleIntent(intent: Intent) {
        // 如果是 DEEP LINK，交给 Lanlatia 处理
        if (Intent.ACTION_VIEW == intent.action) {
            intent.data?.let { uri ->
                if (uri.scheme == "storeelpay") {
                    if (uri.host == "lanlatia-pay") {
                        handleDeepLink(uri)
                    }
                }
            }
        }

        // 如果 Intent 指示关闭，结束页面
        if (intent.getBooleanExtra("isFinish", false)) {
            // This extra is checked even after a deep link, so a caller can close the page through
            // onNewIntent without sending a link.
            finish()
        }
    }

    /**
     * 将支付回跳链接交给 LanlatiaManager 处理，处理完成后关闭页面。
     */
    private fun handleDeepLink(uri: Uri) {
        val manager = LanlatiaManager
        // 用 Lanlatia 处理返回
        manager.handleReturnUrl(uri.toString())
        // The page closes only when the manager says so; otherwise it stays open until onRestart
        // or an isFinish intent.
        if (manager.shouldFinishDeeplink()) {
            finish()
        }
    }
}
