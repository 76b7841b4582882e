package com.obrovan.library.titlebar.compose.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The chat's bottom controls of the character-card chat: the message-box switch, the clear/share
 * row, the input bar and the floating message box. The callers own every flag; these only draw them
 * and report the user's actions.
 */

/** A floating box over the message list; [content] shows in it while [visible], a tap scrolls to the latest message. */
@Composable
fun AiChatBottomMessageBox(
    modifier: Modifier,
    visible: Boolean,
    onScrollToBottom: () -> Unit,
    content: @Composable () -> Unit
) {
    if (!visible) return
    Box(
        modifier = modifier
            .padding(horizontal = 15.dp)
            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
            .clickable { onScrollToBottom() }
            .padding(10.dp)
    ) {
        content()
    }
}

/**
 * The settings row above the input: a switch between the message list and the input, the switch
 * of the clear/share row, and [unusedContent] (the dialogue-mode chip) when there is one.
 */
@Composable
fun AiChatBottomSetting(
    showMessageBox: Boolean,
    showUnused: Boolean,
    onInputFocusChanged: (Boolean) -> Unit,
    onShowMessageBoxChanged: (Boolean) -> Unit,
    unusedContent: (@Composable () -> Unit)?
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The switch opens the full message list (in place of the input); the caller may refuse the change.
        var listShown by remember { mutableStateOf(false) }
        Switch(checked = listShown, onCheckedChange = {
            listShown = it
            onInputFocusChanged(it)
        })
        Box(modifier = Modifier.weight(1f)) {
            unusedContent?.invoke()
        }
        Text(
            text = "···",
            color = Color.White,
            fontSize = 18.sp,
            modifier = Modifier.clickable { onShowMessageBoxChanged(showUnused) }.padding(6.dp)
        )
    }
}

/** The clear row: its title clears the chat (through the caller's confirm popup). */
@Composable
fun AiChatBottomClearAndShare(
    clearTitle: String,
    clearHintText: String,
    showPromiseDialog: Boolean,
    onClearChat: () -> Unit,
    onPromiseDocument: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 8.dp)) {
        Text(
            text = clearTitle,
            color = Color.White,
            fontSize = 15.sp,
            modifier = Modifier.clickable { onClearChat() }.padding(vertical = 6.dp)
        )
        Text(
            text = clearHintText,
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 12.sp,
            modifier = if (showPromiseDialog) Modifier.clickable { onPromiseDocument() } else Modifier
        )
    }
}

/**
 * The text input with its send button. While [isIsVIP] (the input is locked) a tap on the bar
 * calls [onBlockedClick] and nothing is sent; a send hands the text over and empties the field.
 */
@Composable
fun AiChatInputBar(
    isIsVIP: Boolean,
    onSendMessage: (String) -> Unit,
    onBlockedClick: () -> Unit,
    onMembershipActionClick: () -> Unit,
    modifier: Modifier,
    imagePost: Boolean,
    sendButtonText: String,
    inputHint: String,
    lastSendTime: Long,
    showDiamondHint: Boolean,
    showViewMembershipAction: Boolean,
    showStartLovingActivityAction: Boolean,
    showPayAction: Boolean,
    showActionRow: Boolean,
    showMembershipFooter: Boolean,
    showDiamondHintRow: Boolean,
    onInputChanged: (String) -> Unit,
    onInputFocusChanged: (Boolean) -> Unit
) {
    // Keyed on the last send time, so the field empties after each accepted send.
    var text by remember(lastSendTime) { mutableStateOf("") }
    Row(
        modifier = modifier
            .padding(horizontal = 15.dp, vertical = 8.dp)
            .background(Color.White.copy(alpha = 0.15f), RoundedCornerShape(22.dp))
            .then(if (isIsVIP) Modifier.clickable { onBlockedClick() } else Modifier)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.weight(1f)) {
            if (text.isEmpty()) {
                Text(text = inputHint, color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp)
            }
            BasicTextField(
                value = text,
                onValueChange = {
                    text = it
                    onInputChanged(it)
                },
                enabled = !isIsVIP,
                textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
                cursorBrush = SolidColor(Color.White),
                modifier = Modifier.fillMaxWidth().onFocusChanged { onInputFocusChanged(it.isFocused) }
            )
        }
        Text(
            text = sendButtonText,
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier
                .clickable(enabled = !isIsVIP && text.isNotBlank()) { onSendMessage(text) }
                .padding(start = 10.dp)
        )
    }
}
