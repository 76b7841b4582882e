package com.calvatec.app.ai.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel

/**
 * Lazy column of conversation rows, built from the state the activity passes in.
 */
internal class MessageList(
    private val listState: LazyListState,
    private val state: State<*>,
    private val model: AiBotMainViewModel
) {
    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // The list is read inside the builder, so a change in the state rebuilds the items.
            val conversationList = AiBotMainActivity.getConversationList(state)
            val itemContent = ConversationItemContent(conversationList, model)

            // A null conversation id falls back to key 0, and lazy lists reject duplicate keys, so
            // more than one id-less item would collide.
            items(
                conversationList.size,
                key = ItemKeyAdapter(
                    { _, item -> item.id ?: 0 },
                    conversationList
                ),
                contentType = ItemTypeAdapter(conversationList)
            ) { index ->
                itemContent(this, index)
            }
        }
    }
}
