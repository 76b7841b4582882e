/*
 * Wraps a single eligibility flag, which is false unless set.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

data class PreorderEligibleData(
    val eligible: Boolean = false
) : Serializable
