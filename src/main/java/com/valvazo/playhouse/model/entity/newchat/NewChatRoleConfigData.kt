/*
 * Bundles tabs, banners, categories and an index version, each defaulting to null, in one
 * serializable value.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatRoleConfigData(
    val tabs: List<NewChatRoleTab>? = null,
    val banners: List<NewChatRoleBanner>? = null,
    val categories: List<NewChatRoleConfigCategory>? = null,
    val indexVersion: String? = null,
) : Serializable
