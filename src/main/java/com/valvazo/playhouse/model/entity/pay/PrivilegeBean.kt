/*
 * Holds a privilege icon and description, each read from one of three JSON keys and null when
 * absent.
 */
package com.valvazo.playhouse.model.entity.pay

import com.google.gson.annotations.SerializedName

data class PrivilegeBean(
    @SerializedName(value = "imageUrl", alternate = ["privilegeIconUrl", "privilege_icon_url"])
    val icon: String? = null,
    @SerializedName(value = "description", alternate = ["privilegeName", "privilege_name"])
    val desc: String? = null
)
