/*
 * Debug entry screen that closes itself when debugging is off and otherwise shows the page
 * content, with finish passed as its close callback.
 */
package com.calvatec.app.debug

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * App 全局调试入口页。
 * 上下文：ARouter 路径 `/debug/page`，调试未开启时直接关闭。
 */
@Route(path = "/debug/page")
class ValvazoDebugActivity : Hilt_ValvazoDebugActivity() {
    /**
     * Evaluated once on first access, then reused by both onCreate and renderContent.
     */
    private val debugEnabled: Boolean by lazy {
        DebugEnabledInitializer().invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!debugEnabled) {
            finish()
        }
    }

    @Composable
    override fun renderContent() {
        if (debugEnabled) {
            PageContent(this::finish)
        }
    }
}
