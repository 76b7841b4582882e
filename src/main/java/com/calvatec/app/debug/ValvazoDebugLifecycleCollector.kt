/*
 * Forwards debug screen events to the activity while it is resumed, passing each OpenUrl event's
 * URL to openInAppBrowser with this activity.
 */
package com.calvatec.app.debug

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * 页面处于 RESUMED 时收集调试页事件并交给 Activity 处理。
 * @param lifecycleOwner Activity 生命周期所有者
 * @param viewModel 调试页 ViewModel
 * @param activity 当前调试 Activity
 * 上下文：ValvazoDebugScreen.
 */
internal class ValvazoDebugLifecycleCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: ValvazoDebugViewModel,
    private val activity: Activity,
) {
    suspend fun invoke() {
        // Collection starts each time the lifecycle reaches RESUMED and is cancelled when it drops
        // below that state, so invoke returns only once the lifecycle is destroyed.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.events.collect { event: ValvazoDebugEvent ->
                when (event) {
                    is ValvazoDebugEvent.OpenUrl -> event.url.openInAppBrowser(activity)
                }
            }
        }
    }
}
