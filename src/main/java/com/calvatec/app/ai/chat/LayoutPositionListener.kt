/*
 * Returns a layout callback for the item at index. Only the current last message writes its
 * height, so positionState follows the bottom item that autoScrollToLatest checks.
 */
package com.calvatec.app.ai.chat

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import com.valvazo.playhouse.model.entity.AiChatItemMessage

// Records the measured height of the last message item.
internal fun LayoutPositionListener(
    index: Int,
    listState: State<List<AiChatItemMessage>>,
    positionState: MutableIntState
) = { coordinates: LayoutCoordinates ->
    if (index == listState.value.lastIndex) {
        // A zero-height layout sets the state back to 0, which stops auto-scroll.
        positionState.intValue = coordinates.size.height
    }
    kotlin.Unit
}
