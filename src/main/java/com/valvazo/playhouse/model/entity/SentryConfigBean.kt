/*
 * Holds Sentry settings such as sample rates, tracing, profiling and attachment switches, plus an
 * optional user id list; every field has a default, so it can be built with no arguments.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Kept through shrinking because Gson matches JSON keys to field names; userIdList also accepts
 * the alternate key userIdList.
 */
@Keep
data class SentryConfigBean(
    val enableLog: Boolean = true,
    val errorSample: Int = 10,                         // 错误采样率
    val sampleRate: Double = 0.7,
    val traceSampleRate: Double = 0.05,
    val profileSessionSampleRate: Double = 0.00,
    val sendDefaultPii: Boolean = false,
    val enableUserInteractionTracing: Boolean = true,
    val attachScreenshot: Boolean = false,
    val attachViewHierarchy: Boolean = false,
    val enableAppStartProfiling: Boolean = true,
    val startProfilerOnAppStart: Boolean = true,
    val enableLogs: Boolean = true,
    val enableTombstone: Boolean = true,
    val attachAnrThreadDump: Boolean = false,

    // 用户Id列表
    // 服务器返回字段名是 "useridlist"，Gson 默认映射不到 userIdList，必须显式指定
    @SerializedName(value = "useridlist", alternate = ["userIdList"])
    val userIdList: List<String>? = null
) : Serializable
