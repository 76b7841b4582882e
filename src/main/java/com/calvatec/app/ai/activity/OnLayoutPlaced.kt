/*
 * A layout callback that stores a placed item's height in heightState, but only when that item is
 * last in the current message list.
 */
package com.calvatec.app.ai.activity

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import com.valvazo.playhouse.model.entity.AiChatItemMessage

class OnLayoutPlaced(val index: Int, val listState: State<List<AiChatItemMessage>>, val heightState: MutableIntState) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // With three messages, lastIndex is 2, so only the item at index 2 writes its height.
        if (index == listState.value.lastIndex) {
            heightState.intValue = layoutCoordinates.size.height
        }
    }
}
