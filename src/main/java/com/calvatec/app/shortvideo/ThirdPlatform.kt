/*
 * Fixed list of platform values, starting with None and ending with CopyLink.
 */
package com.calvatec.app.shortvideo

import androidx.annotation.Keep

@Keep
enum class ThirdPlatform {
    None,
    Twitter,
    Facebook,
    Google,
    Line,
    Instagram,
    Messager,
    Whatsapp,
    CopyLink
}
