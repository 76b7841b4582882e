/*
 * Serializable holder for one optional preorder call-to-action, null by default.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

data class ReserveReminderData(
    val preorderCtaInfo: PreorderCtaInfo? = null,
) : Serializable
