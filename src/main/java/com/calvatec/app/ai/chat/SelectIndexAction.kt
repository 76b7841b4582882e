/*
 * Returns a lambda that stores the chosen index into the given state.
 */
package com.calvatec.app.ai.chat

import androidx.compose.runtime.MutableIntState

internal fun SelectIndexAction(
    state: MutableIntState
) = { index: Int ->
    state.intValue = index
    kotlin.Unit
}
