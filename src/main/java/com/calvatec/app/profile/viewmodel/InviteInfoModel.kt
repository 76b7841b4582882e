/*
 * Holds an invite code, an optional bound code and a mutable canBind flag.
 */
package com.calvatec.app.profile.viewmodel

import androidx.annotation.Keep

@Keep
data class InviteInfoModel(
    val inviteCode: String,
    val bindInviteCode: String?,
    var canBind:Boolean,
)
