/*
 * A debug chat screen built with Compose: a title bar, a chat list seeded with two messages and an
 * input bar whose sends append to that list. The view model's status flow is collected as state
 * and handed to ContentContainer, and a one-time effect starts the view model's test run. The
 * list's measured height and the message count are both watched, and a change in either scrolls
 * the list to its last item, so new messages and a keyboard opening keep the newest entry in view.
 */
package com.calvatec.app.debug

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.titlebar.container.ContentContainer

import com.obrovan.library.titlebar.compose.chat.ChatInputBar
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.playhouse.model.entity.ChatMessage
import com.calvatec.app.R

import titlebar.CommonTitleBar
import titlebar.TitleBarState

/**
 * The base class is given the view model class and builds this screen through createContent.
 */
class ComposeUIActivity :
    BaseComposeActivity<ComposeDebugViewModel>(
    viewModelClass = ComposeDebugViewModel::class
) {

    /**
     * Both the list and the list's measured height are remembered, so they survive recomposition.
     * The message list is a snapshot state list, so adding to it changes its size and triggers the
     * size-keyed scroll effect.
     */
    @Preview
    @Composable
    fun ComposeUI() {
        val viewmodel = getViewModel()
        // Each emission from statusFlow recomposes this function, and the new value reaches
        // ContentContainer as uiStatus.
        val status by viewmodel.statusFlow().collectAsState()

        // The Unit key runs runTest once when the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            getDebugViewModel().runTest()
        }

        val messages = remember {
            mutableStateListOf(
                ChatMessage(
                    text = "\u6211\u662f\u7528\u6211\u662f\u7528\u6237\u6211\u662f\u7528\u6211\u662f\u7528\u6237\u6211\u662f\u7528\u6211\u662f\u7528\u6237\u6211\u662f\u7528\u6211\u662f\u7528\u6237\u6211\u662f\u7528\u6211\u662f\u7528\u6237\u6211\u662f\u7528\u6211\u662f\u7528\u6237\u6211\u662f\u7528\u6211\u662f\u7528\u6237\u6211\u662f\u7528\u6211\u662f\u7528\u6237\u6211\u662f\u7528\u6211\u662f\u7528\u6237\u6211\u662f\u7528\u6237\u6211\u662f\u7528",
                    isSelf = false,
                    avatarUrl = "https://images.example/images/user/avatar/default.jpg"
                ),
                ChatMessage(
                    text = "我是开我是开发者我是开发者我是开发者我是开发者发者",
                    isSelf = true,
                    avatarUrl = "https://images.example/images/user/avatar/default.jpg"
                )
            )
        }
        val imeInsets = WindowInsets.ime
        val imePadding = imeInsets.asPaddingValues()
        val listState = rememberLazyListState()
        val localDensity = LocalDensity.current
        // Holds the list's last measured height in pixels. When the keyboard opens, the input
        // bar's bottom padding grows by the keyboard height. The weighted Box then shrinks, for
        // example from 1800 to 1100, and the new value re-triggers the scroll effect keyed on this
        // state.
        val baseHeight = remember { mutableIntStateOf(0) }
        val imeBottom = imeInsets.getBottom(localDensity)
        val isKeyboardVisible = remember {
            mutableStateOf(false)
        }

        LaunchedEffect(baseHeight.intValue) {
            // Skipping an empty list matters because lastIndex would be -1 there.
            if (messages.isNotEmpty()) {
                listState.scrollToItem(messages.lastIndex)
            }
        }

        // Keyed on size, this effect fires after every send from the input bar. With two seeded
        // messages, one send makes the size 3, and the list scrolls to index 2.
        LaunchedEffect(messages.size) {
            if (messages.isNotEmpty()) {
                listState.scrollToItem(messages.lastIndex)
            }
        }
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            color = Color.p()
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                CommonTitleBar(
                    titleBarState = TitleBarState(
                        title = "ComposeUI",
                        backIcon = R.drawable.ic_back_arrow
                    )
                )

                ContentContainer(
                    uiStatus = status,
                    content = {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        ) {
                            LazyColumn(
                                modifier = Modifier
                                    .padding(top = 15.dp)
                                    .onSizeChanged {
                                        // Written after each layout of the list, which feeds the
                                        // height-keyed scroll effect.
                                        baseHeight.intValue = it.height
                                    },
                                state = listState,
                            ) {
                                items(messages.size) { index ->
                                    val message = messages[index]
                                }
                            }
                        }

                        ChatInputBar(
                            onSend = {
                                messages.add(ChatMessage(it, true, "https://images.example/images/user/avatar/default.jpg"))
                            },
                            onFocusChange = {
                            },
                            modifier = Modifier
                                .padding(bottom = imePadding.calculateBottomPadding())
                                .fillMaxWidth()
                                .navigationBarsPadding()
                        )
                    }
                )
            }
        }
    }

    /**
     * Returns the same view model that getViewModel gives ComposeUI.
     */
    private fun getDebugViewModel() = getViewModel()

    @Composable
    override fun createContent(vm: ComposeDebugViewModel) {
        // The vm parameter goes unused here, because ComposeUI fetches its view model through
        // getViewModel.
        ComposeUI()
    }

}
