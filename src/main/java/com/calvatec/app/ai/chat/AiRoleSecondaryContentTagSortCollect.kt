/*
 * Collector that copies each back-cache snapshot into the screen's selection states, writing the
 * sort first and then the tag.
 */
package com.calvatec.app.ai.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class TagSortCollector(
    private val selectedTag: MutableState<String>,
    private val selectedSort: MutableState<Int>,
) : FlowCollector<AiBackCacheSnapshot> {
    suspend override fun emit(value: AiBackCacheSnapshot) {
        selectedSort.value = value.sort
        selectedTag.value = value.tag
    }
}
