/*
 * Gson model for one A/B test entry, kept in preferences inside a JSON array.
 */
package com.valvazo.common.util

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ABTestInfo(
    @SerializedName("ab_test_rule_id")
    val abTestRuleId: String?,
    @SerializedName("test_key")
    val testKey: String?,
    @SerializedName("test_group")
    val testGroup: Boolean?,
): Serializable
