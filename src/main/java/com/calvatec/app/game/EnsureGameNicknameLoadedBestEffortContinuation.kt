/*
 * Resumes GameViewModel.ensureGameNicknameLoadedBestEffort: each resumption stores the incoming
 * result, flags label, then calls that function again with this continuation.
 */
package com.calvatec.app.game

import kotlin.coroutines.jvm.internal.ContinuationImpl

private class EnsureGameNicknameLoadedBestEffortContinuation(
    val viewModel: GameViewModel,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var viewModelRef: GameViewModel? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit tells the suspend function it is being resumed with this continuation
        label = label or Integer.MIN_VALUE
        // Passing this same object lets the function read the stored result and the saved label.
        return viewModel.ensureGameNicknameLoadedBestEffort(this)
    }
}
