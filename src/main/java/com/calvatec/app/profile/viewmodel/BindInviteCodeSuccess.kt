/*
 * Holds one flag saying whether binding an invite code succeeded.
 */
package com.calvatec.app.profile.viewmodel

import androidx.annotation.Keep

@Keep
data class BindInviteCodeSuccess(
    val success: Boolean
)
