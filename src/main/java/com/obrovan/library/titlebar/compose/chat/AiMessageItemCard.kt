package com.obrovan.library.titlebar.compose.chat

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valvazo.playhouse.model.entity.AiChatItemMessage

/**
 * One message of the character-card chat: the bot's replies ([isRecordText]) on the left with the
 * card's avatar (unless the message above is also the bot's), the user's on the right. A typing
 * reply with no text yet shows dots; a reply that moved the affection shows the change under it.
 * A tap reports [index] through [onPerceiveBackgroundClick]; a long press calls [onBaseLiClickListener].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AiMessageItemCard(
    modifier: Modifier,
    message: AiChatItemMessage,
    botName: String?,
    userName: String?,
    isMultiChoiceMode: Boolean,
    chatText: String?,
    heartNewRawId: Int,
    isShowAvatar: Boolean,
    avatarUrl: String,
    coverImageUrl: String,
    isMultiChoiceSelected: Boolean,
    isShowLoading: Boolean,
    audioSeconds: Long = 0L,
    isShowRetry: Boolean,
    isShowEditAgain: Boolean,
    isTyping: Boolean,
    unsendText: String,
    editAgainTipText: String,
    regretText: String,
    isShowRecall: Boolean,
    canCopy: Boolean = true,
    isShowGuide: Boolean,
    isFinish: Boolean,
    coinDelta: Int,
    isRecalled: Boolean = false,
    isRecordText: Boolean,
    isShowVoice: Boolean = false,
    chatMsgType: ChatMsgType,
    relationLevelUpTipText: String,
    index: Int = 0,
    onDeleteMsg: () -> Unit = {},
    onRetry: (() -> Unit)? = null,
    onMsgGuideClick: () -> Unit = {},
    onEditAgain: (() -> Unit)? = null,
    onRecall: (() -> Unit)? = null,
    onBaseLiClickListener: () -> Unit = {},
    onPerceiveBackgroundClick: (Int) -> Unit = {},
    onMultiChoiceSelected: (() -> Unit)? = null,
    onVoicePlay: (() -> Unit)? = null,
    onCopy: (() -> Unit)? = null,
    listState: LazyListState
) {
    val fromBot = isRecordText
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 6.dp),
        horizontalAlignment = if (fromBot) Alignment.Start else Alignment.End
    ) {
        if (isRecalled) {
            Text(text = unsendText, color = Color.White.copy(alpha = 0.5f), fontSize = 12.sp)
            return@Column
        }
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = if (fromBot) Arrangement.Start else Arrangement.End
        ) {
            if (fromBot) {
                if (isShowAvatar) {
                    AsyncImage(
                        model = avatarUrl.ifEmpty { coverImageUrl },
                        contentDescription = botName,
                        modifier = Modifier.size(36.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Spacer(modifier = Modifier.width(36.dp))
                }
                Spacer(modifier = Modifier.width(8.dp))
            }
            val text = chatText.orEmpty()
            Text(
                text = if (isTyping && text.isEmpty()) "..." else text,
                color = Color.White,
                fontSize = 15.sp,
                modifier = Modifier
                    .widthIn(max = 260.dp)
                    .background(
                        if (fromBot) Color.Black.copy(alpha = 0.55f) else Color(0xFFE0457B),
                        RoundedCornerShape(14.dp)
                    )
                    .combinedClickable(
                        onClick = { onPerceiveBackgroundClick(index) },
                        onLongClick = { onBaseLiClickListener() }
                    )
                    .padding(horizontal = 12.dp, vertical = 9.dp)
            )
        }
        // The affection change shows once the reply is complete.
        if (fromBot && isFinish && coinDelta != 0) {
            Text(
                text = if (coinDelta > 0) "+$coinDelta" else coinDelta.toString(),
                color = Color(0xFFFF7BA5),
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 44.dp, top = 4.dp)
            )
        }
        if (chatMsgType == ChatMsgType.LEVEL) {
            Text(text = relationLevelUpTipText, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
        }
    }
}
