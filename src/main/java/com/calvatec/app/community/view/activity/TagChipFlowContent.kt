/*
 * Renders one chip per tag inside a flow row, marking a chip as selected when its tag is in the
 * selected set.
 */
package com.calvatec.app.community.view.activity

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.callback.ComposableContent

private class TagChipFlowContent(
    private val tags: List<String>,
    private val activity: CommunityPostActivity,
    private val selected: Set<String>,
    private val onTagClick: (String) -> Unit
) : ComposableContent<FlowRowScope> {
    @Composable override fun invoke(scope: FlowRowScope) {
        for (tag in tags) {
            val isSelected = tag in selected
            // Keyed on the callback and the tag, so each chip keeps the same click lambda across
            // recompositions and gets a new one only when either changes.
            val onClick = remember(onTagClick, tag) { { onTagClick(tag) } }
            activity.renderTagChipScope(tag, isSelected, onClick)
        }
    }
}
