/*
 * Receives JSON messages from page JavaScript and routes them to native handlers. invokeNative
 * reads the module, action, data and callbackId fields. It posts "ui" messages to the activity's
 * UI thread before they touch views, because JavascriptInterface calls arrive off the main thread.
 */
package com.calvatec.app.webview

import android.app.Activity
import android.view.View
import android.webkit.JavascriptInterface

import com.calvatec.app.databinding.ActivityWebviewBinding

import org.json.JSONObject

class WebViewJsBridge(
    val activity: Activity,
    val binding: ActivityWebviewBinding
) {
    /**
     * 分发消息到指定模块的处理器
     * @param jsonPayload JavaScript 发送过来的消息
     */
    @JavascriptInterface
    fun invokeNative(jsonPayload: String) {
        // Malformed JSON is caught and printed. optString gives "" for a missing module, which
        // falls into the unknown branch.
        try {
            val json = JSONObject(jsonPayload)
            val module = json.optString("module")
            val action = json.optString("action")
            val data = json.optJSONObject("data")
            val callbackId = json.optString("callbackId")

            // 根据模块类型分发到不同的处理器
            when (module) {
                "ui" -> dispatchOnUi(action, data)
                "biz" -> handleBizMessage(action, data, callbackId)
                else -> println("未知的模块: $module")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理 UI 消息
     */
    private fun handleUiMessage(action: String, data: JSONObject?, bridge: WebViewJsBridge) {
        try {
            when (action) {
                // 更新标题栏显示状态
                "updateTitleBarVisibility" -> {
                    // The bar stays visible only if data is null or isShow is true. When data
                    // exists but has no isShow key, optBoolean returns false and the bar is
                    // hidden.
                    val isShow = data?.optBoolean("isShow") ?: true
                    bridge.binding.titleBar.titleRoot.visibility =
                        if (isShow) View.VISIBLE else View.GONE
                }
                // 未知的 UI 动作
                else -> {

                }
            }
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    private fun dispatchOnUi(action: String, data: JSONObject?) {
        activity.runOnUiThread {
            handleUiMessage(action, data, this)
        }
    }

    private fun handleBizMessage(action: String, data: JSONObject?, callbackId: String) {

    }
}
