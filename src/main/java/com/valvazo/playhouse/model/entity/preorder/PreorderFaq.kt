/*
 * Pairs one FAQ question with its answer; both may be null.
 */
package com.valvazo.playhouse.model.entity.preorder

import java.io.Serializable

data class PreorderFaq(
    val question: String? = null,
    val answer: String? = null,
) : Serializable
