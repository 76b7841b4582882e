/*
 * Rebuilds the text field value from the incoming text and keeps the cursor collapsed at its
 * current start. It also clears the enabled flag when the text is null or empty.
 */
package com.obrovan.library.titlebar.compose.chat

import android.text.TextUtils
import unnamed.BooleanState
import unnamed.InputFieldValue
import unnamed.SelectionRange
import unnamed.UiFactories

internal fun aiChatInputBarTextEffect(
    inputText: String?,
    isEnabled: BooleanState,
    textFieldValue: BooleanState
) {
    // Needs both parentheses and an enabled flag; null text short-circuits before the flag is
    // read.
    val isMimicActive = inputText != null &&
        inputText.contains("(") &&
        inputText.contains(")") &&
        isEnabled.value as Boolean
    // Runs after isMimicActive is computed, so that check still sees the old flag.
    if (TextUtils.isEmpty(inputText)) {
        isEnabled.value = false
    }
    if (isMimicActive) {
        // The selection start is packed into the high 32 bits
        val cursorPos = ((textFieldValue.value as InputFieldValue).selection shr 32).toInt()
        textFieldValue.value = InputFieldValue(
            inputText.orEmpty(),
            UiFactories.selectionRange(cursorPos, cursorPos),
            4
        )
    } else {
        val text = inputText.orEmpty()
        // Empty text gets an empty selection instead of reusing the old cursor.
        val selection = if (inputText.isNullOrEmpty()) {
            SelectionRange.EMPTY
        } else {
            val cursorPos = ((textFieldValue.value as InputFieldValue).selection shr 32).toInt()
            UiFactories.selectionRange(cursorPos, cursorPos)
        }
        textFieldValue.value = InputFieldValue(text, selection, 4)
    }
}
