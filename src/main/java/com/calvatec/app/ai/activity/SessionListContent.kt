/*
 * Shows chat sessions as a full-screen lazy list. invoke builds a LazyColumn tied to the given
 * scroll state and hands its scope to buildSessionItems, which reads the sessions through
 * AiBotMainActivity.readSwipeListAlt and defines one row per session.
 */
package com.calvatec.app.ai.activity

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.valvazo.playhouse.model.entity.newchat.NewChatSession
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel

/**
 * 会话列表：以 LazyColumn 全屏展示会话，以会话 id 作为条目 key。
 */
internal class SessionListContent(
    private val listState: LazyListState,
    private val state: State<List<NewChatSession>>,
    private val viewModel: AiBotMainViewModel,
    private val context: Context,
) {
    /**
     * buildSessionItems takes all its inputs as parameters, so it can fill any LazyListScope
     * without an instance.
     */
    companion object {
        fun buildSessionItems(state: State<List<NewChatSession>>, model: AiBotMainViewModel, context: Context, scope: LazyListScope) {
            // The key, contentType and itemContent lambdas all capture this same list object, so
            // index i refers to one session in each.
            val list = AiBotMainActivity.readSwipeListAlt(state)
            scope.items(
                count = list.size,
                key = { i -> sessionKey(i, list[i]) },
                contentType = SessionTypeAdapter(list),
                itemContent = { index -> SessionItemContent(list, model, context)(this, index) },
            )
        }

        // 没有 id 的会话以 0 作为 key
        private fun sessionKey(i: Int, item: NewChatSession): Any = item.id ?: 0
    }

    @Composable
    operator fun invoke() {
        // The builder's receiver is the column's LazyListScope, passed on as scope so rows land in
        // this column.
        LazyColumn(Modifier.Companion.fillMaxSize(), state = listState) { buildSessionItems(state, viewModel, context, this) }
    }
}
