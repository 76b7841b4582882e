/*
 * Submits a lobby nickname change. The input is trimmed and checked, then the nickname-updating
 * flag is set before the save is launched in the view model's scope.
 */
package com.calvatec.app.game

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.StringWidth

internal class NicknameSubmitReference(
    private val receiver: GameViewModel,
) : (String) -> Unit {
    override fun invoke(nickname: String) {
        val state = receiver.profileState
        val trimmed = nickname.trim()
        // This rejects empty names and names measuring over 10. It also rejects any submit while
        // an update is already flagged, so repeated taps start no second save.
        if (trimmed.isNotEmpty() && StringWidth.measure(trimmed) <= 10 && !state.value.isNicknameUpdating) {
            state.value = state.value.copy(isNicknameUpdating = true)
            receiver.viewModelScope.launch {
                receiver.saveNickname(trimmed)
            }
        }
    }
}
