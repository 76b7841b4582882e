/*
 * Callable object that passes a paid-choice request to the view model and returns its Boolean
 * answer.
 */
package com.calvatec.app.game

import unnamed.GamePaidChoiceRequest

private class OnPaidChoiceRequestedReference(
    private val receiver: GameViewModel,
) : (GamePaidChoiceRequest) -> Boolean {
    override fun invoke(request: GamePaidChoiceRequest) = receiver.onPaidChoiceRequested(request)
}
