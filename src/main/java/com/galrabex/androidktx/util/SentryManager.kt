/*
 * Wraps the Sentry Android SDK in a single object. init passes configureOptions to
 * SentryAndroid.init, which reads sample rates and feature switches from PreferenceStore, and only
 * then marks isInit. The logging, tagging, user and feedback methods call the static Sentry API
 * and discard any Exception it throws. configureOptions also overwrites isEnableLog and
 * errorSample, so calls made before init use the defaults. setUser fills the userId that debug,
 * warn, error and fatal append to each line.
 */
package com.galrabex.androidktx.util

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.MathUtil
import storage.PreferenceStore
import io.sentry.ProfileLifecycle
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.UserFeedback
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.SentryId
import io.sentry.protocol.User
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * 定制化上报日志系统
 */
object SentryManager {

    private val TAG = "SentryManager"

    /**
     * Becomes true only after SentryAndroid.init has returned inside init.
     */
    var isInit = AtomicBoolean(false)
    var isEnableLog = true

    private var userId: String? = null

    /**
     * Passed to MathUtil.isSample in sentryError; it starts at 10 and is replaced by the stored
     * sentry_error_sample value (default 10) when configureOptions runs.
     */
    var errorSample: Int = 10

    private fun configureOptions(options: SentryAndroidOptions) {
        options.isDebug = AppUtils.isDebug()
        if (AppUtils.isDebug()) {
            options.setDiagnosticLevel(SentryLevel.DEBUG)
        }

        options.dsn = "YOUR_SENTRY_DSN"

        // 读取Sentry采样率配置
        val sentrySampleRate = PreferenceStore.getDouble("sentry_sample_rate", 0.7)
        // With nothing stored, release builds sample error events at 0.7, traces at 0.05 and
        // profile sessions at 0.0; debug builds override the first two with 1.0 below.
        val sentryTracesSampleRate = PreferenceStore.getDouble("sentry_traces_sample_rate", 0.05)
        val sentryProfileSessionSampleRate =
            PreferenceStore.getDouble("sentry_profile_session_sample_rate", 0.0)
        isEnableLog = PreferenceStore.getBoolean("sentry_enable_log", true)
        errorSample = PreferenceStore.getInt("sentry_error_sample", 10);

        // 设置环境：debug或production
        options.environment = if (AppUtils.isDebug()) "debug" else "production"

        // 设置采样率：debug为1.0，生产环境使用配置的采样率
        options.sampleRate = if (AppUtils.isDebug()) 1.0 else sentrySampleRate
        options.tracesSampleRate = if (AppUtils.isDebug()) 1.0 else sentryTracesSampleRate
        // 发送默认个人信息
        options.isSendDefaultPii = PreferenceStore.getBoolean("sentry_send_default_pii", false)

        // 用户交互追踪
        options.isEnableUserInteractionTracing =
            PreferenceStore.getBoolean("sentry_enable_user_interaction_tracing", true)

//         屏幕截图
        options.isAttachScreenshot = PreferenceStore.getBoolean("sentry_attach_screenshot", false)

//         视图层次结构
        options.isAttachViewHierarchy =
            PreferenceStore.getBoolean("sentry_attach_view_hierarchy", false)

        // Profile采样率 - debug模式下开关打开时为1.0
        if (AppUtils.isDebug()) {
            // In debug builds profiling depends only on the valvazo_sentry_profile switch: 1.0
            // when on, 0.0 otherwise. The stored release rate is ignored.
            options.profileSessionSampleRate =
                if (!PreferenceStore.getBoolean("valvazo_sentry_profile", false)) 0.0 else 1.0
        } else {
            options.profileSessionSampleRate = sentryProfileSessionSampleRate
        }

        // Debug builds always enable app-start profiling and always start the profiler on app
        // start; release builds read each switch, and each defaults to true.
        options.isEnableAppStartProfiling =
            if (AppUtils.isDebug()) true else PreferenceStore.getBoolean(
                "sentry_enable_app_start_profiling",
                true
            )
        options.profileLifecycle = ProfileLifecycle.TRACE
        options.isStartProfilerOnAppStart =
            if (AppUtils.isDebug()) true else PreferenceStore.getBoolean(
                "sentry_start_profiler_on_app_start",
                true
            )

        // 日志配置
        options.logs.isEnabled = PreferenceStore.getBoolean("sentry_enable_logs", true)

        // Tombstone
        options.setTombstoneEnabled(PreferenceStore.getBoolean("sentry_enable_tombstone", true))

        options.isAttachAnrThreadDump =
            PreferenceStore.getBoolean("sentry_attach_anr_thread_dump", false)

        // 发送到 Sentry 之前过滤 CdnEvent
        options.setBeforeSendTransaction { transaction, _ ->
            if (Cdn2EventThrottler.shouldDropTransaction(transaction)) {
                // Returning null from beforeSendTransaction drops the transaction, so nothing
                // flagged by Cdn2EventThrottler.shouldDropTransaction is sent.
                null
            } else {
                transaction
            }
        }
        LogUtils.appDebugInfo(
            TAG,
            "profileSessionSampleRate:" + options.toString()
        )
    }

    fun sentryError(tag: String, e: Exception) {
        try {
            // Only sampled calls set the tag and capture the exception; error_type goes on the
            // shared scope, so it stays on later events until another sentryError call overwrites
            // it.
            if (MathUtil.isSample(errorSample)) {
                Sentry.setTag("error_type", tag)
                Sentry.captureException(e)
            }
        } catch (e: Exception) {

        }
    }

    fun sentryCaptureMessage(json: JSONObject?) {
        try {
            if (json != null) {
                // This changes the caller's JSONObject, adding or replacing deviceId before the
                // object is sent as an INFO message; a null json sends nothing.
                json.put("deviceId", DeviceUtils.getUniqueDeviceId())
                Sentry.captureMessage(json.toString(), SentryLevel.INFO)
            }
        } catch (e: Exception) {

        }

    }

    fun setSentryDeviceId() {
        try {
            Sentry.setTag("device_id", AppUtils.getUniqueDeviceId())
        } catch (e: Exception) {

        }
    }

    fun setSentryDeviceLevelTag(level: String) {
        try {
            Sentry.setTag("device_level", level)
        } catch (e: Exception) {

        }
    }

    fun debug(tag: String, log: String?) {
        try {
            if (isEnableLog) {
                if (log != null) {
                    // For tag "Net", log "timeout" and userId "42" this sends
                    // "Net_timeout_userId:42"; before setUser is called, the suffix reads
                    // userId:null.
                    Sentry.logger().debug("${tag}_${log}_userId:${userId}")
                }
            }
        } catch (e: Exception) {
        }
    }

    fun info(tag: String, log: String?) {
        try {
            if (isEnableLog) {
                if (log != null) {
                    // Unlike the other level methods, info sends only the tag and log, with no
                    // userId suffix.
                    Sentry.logger().info("${tag}_${log}")
                }
            }
        } catch (e: Exception) {

        }
    }

    fun error(tag: String, log: String?) {
        try {
            if (isEnableLog) {
                if (log != null) {
                    Sentry.logger().error("${tag}_${log}_userId:${userId}")
                }
            }
        } catch (e: Exception) {

        }
    }

    fun warn(tag: String, log: String?) {
        try {
            if (isEnableLog) {
                if (log != null) {
                    Sentry.logger().warn("${tag}_${log}_userId:${userId}")
                }
            }
        } catch (e: Exception) {

        }
    }

    fun fatal(tag: String, log: String?) {
        try {
            if (isEnableLog) {
                if (log != null) {
                    Sentry.logger().fatal("${tag}_${log}_userId:${userId}")
                }
            }
        } catch (e: Exception) {

        }
    }

    fun init(context: Context) {
        // configureOptions runs inside the SDK's init callback, so the preference reads and the
        // isEnableLog and errorSample updates all happen during this call.
        SentryAndroid.init(context) { options ->
            configureOptions(options)
        }
        isInit.set(true)
    }


    // 设置用户
    fun setUser(userId: String?, userName: String?) {
        try {
            // The field is stored even when it is empty or null, so log suffixes follow the latest
            // call while the Sentry scope keeps its previous user.
            this.userId = userId
            if (!TextUtils.isEmpty(userId)) {
                Sentry.configureScope { scope ->
                    val user = User()
                    user.id = userId
                    user.username = userName
                    scope.setUser(user)
                }
            }
        } catch (e: Exception) {

        }

        LogUtils.appDebugInfo(TAG, "set user id:$userId userName:$userName")
    }

    // 清除用户
    fun clearUser() {
        // Resets only the Sentry scope; the userId field used in log suffixes and feedback names
        // keeps its last value.
        Sentry.configureScope { scope ->
            scope.setUser(null)
        }
    }

    // 提交用户反馈
    fun sendFeedback(email: String?, content: String?) {
        try {
            // The feedback is attached to this message event's id, so the email and content are
            // sent twice: once in the message text and once in the UserFeedback.
            val eventId: SentryId = Sentry.captureMessage("feedback:${email} content:${content}")

            // User feedback
            val feedback = UserFeedback(eventId)
            feedback.setEmail(email)
            feedback.setComments(content)
            // The stored userId, not userName, fills the feedback name; it is null until setUser
            // has been called.
            feedback.setName(userId)
            Sentry.captureUserFeedback(feedback)
        } catch (e: Exception) {
        }

    }

}
