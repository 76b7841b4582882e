/*
 * Holds mutable profile fields for a user, and every field starts as an empty string.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep

@Keep
data class ThirdAuthResult (
    var uid: String = "",
    var sex: String = "",
    var name: String = "",
    var avatar: String = "",
    var birthday: String = "",
    var email: String = ""
)
