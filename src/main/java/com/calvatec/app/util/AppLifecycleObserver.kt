/*
 * Tracks whether the app has been to the background so the next return can be classed as a hot or
 * cold start. onStop sets two flags. The next onStart and onResume each read and clear their own
 * flag. onStart reports the start type as an analytics event, and onResume runs a delayed
 * clipboard check. So every return after a stop is reported once by each callback, and the very
 * first start counts as cold.
 */
package com.calvatec.app.util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.campaign.CampaignManager
import app.player.PlayNextTracker
import com.valvazo.common.util.AppUtils
import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository
import analytics.EventTracker2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 应用生命周期观察者
 *
 * 用于处理：
 * 1. 监听进入后台状态，用于检测热启动
 * 2. 监听返回前台状态，用于剪切板检查
 * 3. 监听停止状态，清理缓存数据
 *
 */
class AppLifecycleObserver : DefaultLifecycleObserver {

    /** 标记应用是否已进入后台 */
    private val hasEnteredBackground = AtomicBoolean(false)
    /**
     * This is a separate flag for onStart, so its read-and-clear does not wipe the value onResume
     * still needs. After one stop, both callbacks see true.
     */
    private val hasEnteredBackgroundStarted = AtomicBoolean(false)
    /**
     * Bound to the main looper, so the delayed clipboard check runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var hasStarted:AtomicBoolean = AtomicBoolean(false)

    override fun onResume(owner: LifecycleOwner) {
        // 延迟执行
        val isHotStart: Boolean = hasEnteredBackground.compareAndSet(true, false)
        mainHandler.postDelayed({
            // 触发剪切板检查
            CampaignManager.onForegroundClipboardCheck(isHotStart)

        }, CLIPBOARD_READ_DELAY_MS)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Yields true only after an onStop, for example after onStop then onStart gives
        // "hot_start", while the first start after creation gives "cold_start".
        val isHotStart: Boolean = hasEnteredBackgroundStarted.compareAndSet(true, false)
        // 应用启动埋点
        var type = if (isHotStart) {
            "hot_start"
        } else {
            "cold_start"
        }
        EventTracker2.instance().track(
            "app_active",
            "start_type" to type
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        // Both flags are set here and only here, which is what lets the following onStart and
        // onResume report a hot start.
        hasEnteredBackground.set(true)
        hasEnteredBackgroundStarted.set(true)
        hasStarted.set(false)
        PlayNextTracker.exitReason = "background"
        val appContext = AppUtils.getAppContext()

        // The cached published-video list is cleared without blocking the stop callback.
        CommunityLocalRepository.getInstance(appContext).clearAllPublishedVideosAsync()
    }

    private companion object {
        /** 剪切板读取延迟时间（毫秒） */
        @Deprecated("使用 DeepLinkConfig.CLIPBOARD_READ_DELAY_MS 替代")
        const val CLIPBOARD_READ_DELAY_MS = 200L
    }
}
