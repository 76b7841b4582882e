/*
 * Emits EmptyValue once into a LoadState collector, then returns.
 */
package com.calvatec.app.rewards.usecase

import kotlinx.coroutines.flow.FlowCollector
import unnamed.EmptyValue
import unnamed.LoadState

internal suspend inline fun FlowCollector<LoadState>.emitForegroundStarted() {
    emit(EmptyValue)
}
