/*
 * Names four feedback message kinds, and @Keep preserves the constant names.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

@Keep
enum class FeedbackMsgType {
    NORMAL, HELP_SYSTEM, QUICK_REPLY, ACTION
}
