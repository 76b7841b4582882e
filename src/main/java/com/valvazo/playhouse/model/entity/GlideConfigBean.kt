/*
 * Configures automatic URL availability checks, which are on by default, with an optional list of
 * user ids.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GlideConfigBean(
    //是否开启自动检测url地址是否可用
    val enableAutoCheckUrlStatus: Boolean = true,
    val userIds: List<String>? = null
) : Serializable
