/*
 * Describes a preorder button, whose enabled flag defaults to false, so an absent value leaves the
 * button disabled.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

data class PreorderCtaInfo(
    val status: String? = null,
    val buttonText: String? = null,
    val enabled: Boolean = false,
    val disabledReason: String? = null,
    val successToast: String? = null
) : Serializable
