/*
 * Sends a nickname change to the server, applies the trimmed name the server returns and reports
 * the outcome as an analytics event. Both success and non-cancellation failure clear
 * isNicknameUpdating in the profile state, and a failure also emits a toast message.
 */
package com.calvatec.app.game

import com.calvatec.app.game.data.runtime.GameServerProtocolException
import java.util.concurrent.CancellationException
import unnamed.displayLength

internal class UpdateNicknameJob(
    private val viewModel: GameViewModel,
    private val nickname: String,
) {
    suspend fun run() {
        try {
            val nextNickname = viewModel.runtimeRepository().updateNickname(nickname)
                .nickname
                .trim()
                .also {
                    // A reply such as "  " trims to "" and is turned into a protocol error, so it
                    // takes the failure path.
                    if (it.isEmpty()) {
                        throw GameServerProtocolException("Nickname update response is missing nickname")
                    }
                }
            viewModel.applyNickname(nextNickname)
            markNicknameUpdateFinished()
            GameViewModel.trackEvent(
                "nickname_update",
                "status" to "SUCCESS",
                "nicknameLength" to displayLength(nextNickname),
                "source" to "server_api",
            )
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            markNicknameUpdateFinished()
            // A null message becomes an empty string that is still emitted, and the event then
            // records GENERIC_TOAST instead of SERVER_TOAST.
            val message = messageOf(t).orEmpty()
            viewModel.toastMessages.emit(message)
            GameViewModel.trackEvent(
                "nickname_update",
                "status" to "FAILURE",
                "errorMessage" to GameViewModel.errorMessageOf(t),
                "presentation" to if (message.isBlank()) "GENERIC_TOAST" else "SERVER_TOAST",
                "source" to "server_api",
            )
        }
    }

    private fun markNicknameUpdateFinished() {
        // Copies the profile state so that only the updating flag changes.
        viewModel.profileState.value = viewModel.profileState.value.copy(
            isNicknameUpdating = false,
        )
    }
}
