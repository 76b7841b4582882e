/*
 * Reads and writes the debug backend environment and feature switches kept in PathUtils
 * preferences. readOptions turns the stored backend URL and per-option booleans into one map, and
 * setOption persists a change and returns the toast text for it. The view-model helpers call
 * readOptions again after each setOption, because the two environment entries are derived from the
 * stored URL and have no flag of their own.
 */
package com.calvatec.app.debug

import android.content.Context
import kotlinx.coroutines.Dispatchers
import unnamed.DensityUtil
import unnamed.PathUtils
import unnamed.TaskEntryUtil
import unnamed.isValidAdvertisingId

/** 读写 debug 总控环境和功能开关。 */
internal class ValvazoEnvironmentUseCase(val context: Context) {
    /** 读取当前环境和所有功能开关的归一化状态快照。 */
    fun readOptions(): Map<ValvazoEnvironmentOption, Boolean> {
        // The environment is matched by comparing each baseUrl with the stored URL after trimming
        // spaces and trailing slashes. Any value that matches no entry falls back to DEVELOPMENT.
        val configuredUrl = PathUtils.getString("valvazo_env_url")
        val configuredEnvironment = ValvazoBackendEnvironment.entries.firstOrNull { environment ->
            environment.baseUrl == configuredUrl.trim().trimEnd('/')
        } ?: ValvazoBackendEnvironment.DEVELOPMENT
        // Every option gets an entry. BUILD_DEFINED_PRODUCTION and PREVIEW compare against the
        // single matched environment, so at most one of them is true, and both are false under
        // DEVELOPMENT.
        return ValvazoEnvironmentOption.entries.associateWith { option ->
            when (option) {
                ValvazoEnvironmentOption.BUILD_DEFINED_PRODUCTION -> {
                    configuredEnvironment == ValvazoBackendEnvironment.PRODUCTION
                }
                ValvazoEnvironmentOption.PREVIEW -> configuredEnvironment == ValvazoBackendEnvironment.PREVIEW
                else -> PathUtils.getBoolean(checkNotNull(option.prefKey), false)
            }
        }
    }

    /** 更新单个选项；环境切换会同时重置相关缓存标记。 */
    suspend fun setOption(option: ValvazoEnvironmentOption, enabled: Boolean): String? {
        if ((option == ValvazoEnvironmentOption.BUILD_DEFINED_PRODUCTION || option == ValvazoEnvironmentOption.PREVIEW) &&
            TaskEntryUtil.environmentFor(option, enabled) == null
        ) return null

        // The preference writes and the message choice run on Dispatchers.IO. The when yields
        // either the toast text or null.
        return DensityUtil.withContext(Dispatchers.IO) {
            option.prefKey?.let { key -> PathUtils.putBoolean(key, enabled) }
            when (option) {
                ValvazoEnvironmentOption.BUILD_DEFINED_PRODUCTION,
                ValvazoEnvironmentOption.PREVIEW,
                -> {
                    val environment = checkNotNull(TaskEntryUtil.environmentFor(option, enabled))
                    val environmentKey = when (environment) {
                        ValvazoBackendEnvironment.DEVELOPMENT -> "YOUR_DEVELOPMENT_ENV_KEY"
                        ValvazoBackendEnvironment.PRODUCTION,
                        ValvazoBackendEnvironment.PREVIEW,
                        -> "YOUR_ENV_KEY"
                    }
                    // These writes point the app at the new backend. They also clear the
                    // active-status and third-party-login flags so those do not carry over from
                    // the previous environment.
                    PathUtils.putString("valvazo_env_url", environment.baseUrl)
                    PathUtils.putString("valvazo_env_ai_url", environment.aiBaseUrl)
                    PathUtils.putString("valvazo_env_key", environmentKey)
                    PathUtils.putBoolean("valvazo_app_active_status_1.6.9", false)
                    PathUtils.putBoolean("valvazo_app_third_part_login", false)
                    "已切换到${environment.displayName}，完全退出 App 后重新打开生效"
                }

                // A null result means the caller shows no toast.
                ValvazoEnvironmentOption.LOCAL_PERFORMANCE_SAMPLING -> null

                ValvazoEnvironmentOption.US_AD_STRATEGY -> {
                    if (enabled) "only support US" else "support all"
                }

                ValvazoEnvironmentOption.ADVERTISING_ID_FALLBACK_AB -> {
                    // The GAID is the one cached by load(), which stores only valid ids. It
                    // decides which of the two "enabled" messages is shown.
                    val advertisingId = PathUtils.getStringOrDefault(
                        "valvazo_debug_gaid",
                        "",
                    )
                    if (!enabled) {
                        "设备 ID 改回 Android ID，重启生效"
                    } else if (advertisingId.isValidAdvertisingId()) {
                        "设备 ID 改用 GAID，重启生效"
                    } else {
                        "暂未获取到有效 GAID，将回退到 Android ID"
                    }
                }

                ValvazoEnvironmentOption.LOCAL_PERFORMANCE_MONITORING -> {
                    if (enabled) "本地性能监控已开启，重启生效" else "本地性能监控已关闭，重启生效"
                }

                ValvazoEnvironmentOption.PERFORMANCE_MONITORING -> {
                    if (enabled) "已打开性能监控" else "已关闭性能监控"
                }

                ValvazoEnvironmentOption.SLOW_METHOD_MONITORING -> {
                    if (enabled) "慢函数监控已开启" else "慢函数监控已关闭"
                }

                ValvazoEnvironmentOption.SCREEN_CAPTURE_PROBE -> {
                    if (enabled) "允许截屏录屏，重启生效" else "不允许截屏录屏，重启生效"
                }
            }
        }.also {
            // This also toggles the slow-method monitor at runtime through reflection, on the
            // caller's dispatcher. runCatching swallows the failure if the class or method is
            // absent, so the stored preference still applies.
            if (option == ValvazoEnvironmentOption.SLOW_METHOD_MONITORING) {
                runCatching {
                    val cls = Class.forName("com.valvazo.slowmethod.runtime.SlowMethodMonitor")
                    cls.getMethod("setEnabled", Boolean::class.javaPrimitiveType)
                        .invoke(null, enabled)
                }
            }
        }
    }
}
