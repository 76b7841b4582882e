/*
 * Serializable pair of a nullable tab title and its nullable CategoryTag.
 */
package com.valvazo.playhouse.model.entity

import java.io.Serializable

data class TabTitleInfo(
    val title:String?,
    val categoryTag: CategoryTag?
):Serializable
