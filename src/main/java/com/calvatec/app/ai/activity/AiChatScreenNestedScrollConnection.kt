/*
 * Tracks whether the user is dragging the chat list and reacts to drags without consuming any
 * scroll. Before a drag scrolls, onPreScroll raises the user-scrolling flag, hides the suggestion
 * area, media panel and keyboard; after a drag has moved the list, onPostScroll raises the flag
 * again and may request older messages near the top; onPostFling lowers the flag once a fling
 * ends. Shared state lives in the view model and the passed-in Compose states.
 */
package com.calvatec.app.ai.activity

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Velocity
import com.valvazo.common.util.LogUtils
import com.calvatec.app.ai.viewmodel.AiChatViewModel

class AiChatScreenNestedScrollConnection(
    private val model: AiChatViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val isUserScrollingState: MutableState<Boolean>,
    private val isSuggestionVisibleState: State<Boolean>,
    private val isMediaPanelExpandedState: State<Boolean>,
    private val listState: LazyListState,
    private val activity: AiChatActivity
) : NestedScrollConnection {
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Only a finished fling clears the flag; the scroll handlers only ever set it.
        isUserScrollingState.value = false
        return Velocity.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        if (source == NestedScrollSource.Drag) {
            // 设置用户正在滚动标志
            if (consumed != Offset.Zero) {
                isUserScrollingState.value = true

                // 如果推荐区域显示，在用户滚动时隐藏它
                if (isSuggestionVisibleState.value) {
                    model.setGoodsDialogVisible(false)
                }
                // 检查是否需要加载更多消息 (向下滚动加载更早的消息)
                if (available.y > 0 && listState.firstVisibleItemIndex <= 5) {
                    // The loadingMore guard stops repeated drag events from sending duplicate page
                    // requests while one is pending.
                    if (!model.loadingMore.value) {
                        LogUtils.d(activity.logTag, "请求加载更多数据")
                        model.setLoadingMore(true)
                        // Without a bot, an empty id is sent.
                        val botId = activity.bot?.id.orEmpty()
                        model.requestMessageList(botId, isLoadMore = true)
                    }
                }
            }
        }
        return Offset.Zero
    }

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        if (source == NestedScrollSource.Drag) {
            isUserScrollingState.value = true
            // 如果推荐区域显示，在用户滚动时隐藏它
            if (isSuggestionVisibleState.value) {
                model.setGoodsDialogVisible(false)
            }
            //hide media panel
            if (isMediaPanelExpandedState.value) {
                model.showInspirationPanel(false)
            }
            // 隐藏键盘
            keyboardController?.hide()
        }
        // Returning zero leaves the whole delta for the list to scroll.
        return Offset.Zero
    }
}
