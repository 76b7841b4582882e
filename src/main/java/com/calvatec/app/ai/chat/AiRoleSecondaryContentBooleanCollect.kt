/*
 * Collector that marks the commit button visible whenever an emitted tag and sort pair differs
 * from the current selection.
 */
package com.calvatec.app.ai.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class BooleanRefCollector(
    private val commitButtonVisible: Ref.BooleanRef,
    private val selectedTag: MutableState<String>,
    private val selectedSort: MutableState<Int>,
) : FlowCollector<Pair<String, Int>> {
    suspend override fun emit(value: Pair<String, Int>) {
        // Only a match in both fields gives false; e.g. the same tag with sort 1 against 2 gives
        // true.
        commitButtonVisible.element = !(selectedTag.value == value.first && selectedSort.value == value.second)
    }
}
