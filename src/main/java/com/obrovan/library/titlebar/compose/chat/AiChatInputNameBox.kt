package com.obrovan.library.titlebar.compose.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * The box the chat opens when the bot asks how to call the user: the bot's avatar and name, the
 * question ([tips]) and a name field starting at [changeName]. Confirming hands the non-blank name
 * to [onConfirmListener]; the box reports the height it takes above the keyboard through
 * [onBoxPositionChanged].
 */
@Composable
fun AiChatInputNameBox(
    imgUrl: String?,
    bottomPadding: Dp,
    title: String?,
    tips: String,
    confirmText: String,
    changeName: String,
    onConfirmListener: (String) -> Unit,
    onBoxPositionChanged: (Dp) -> Unit
) {
    var name by remember { mutableStateOf(changeName) }
    val density = LocalDensity.current
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)), contentAlignment = Alignment.BottomCenter) {
        Column(
            Modifier.fillMaxWidth()
                .padding(bottom = bottomPadding)
                .background(Color(0xFF1E1E26), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .onGloballyPositioned { onBoxPositionChanged(with(density) { it.size.height.toDp() }) }
                .padding(20.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AsyncImage(imgUrl, null, Modifier.size(40.dp).clip(CircleShape))
                Text(title.orEmpty(), Modifier.padding(start = 10.dp), color = Color.White, fontSize = 16.sp)
            }
            Text(tips, Modifier.padding(top = 12.dp), color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
            BasicTextField(
                value = name,
                onValueChange = { name = it },
                singleLine = true,
                textStyle = TextStyle(color = Color.White, fontSize = 15.sp),
                cursorBrush = SolidColor(Color.White),
                modifier = Modifier.padding(top = 12.dp).fillMaxWidth()
                    .background(Color.White.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
                    .padding(12.dp)
            )
            Text(
                confirmText,
                Modifier.padding(top = 16.dp).fillMaxWidth()
                    .background(Color(0xFFEC008C), RoundedCornerShape(22.dp))
                    .clickable(enabled = name.isNotBlank()) { onConfirmListener(name.trim()) }
                    .padding(vertical = 12.dp),
                color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center
            )
        }
    }
}
