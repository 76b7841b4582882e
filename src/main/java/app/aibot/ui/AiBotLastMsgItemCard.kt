package app.aibot.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.obrovan.library.R
import theme.ThemeColors

/**
 * One row of the AI tab's message list: the bot's avatar, name, closeness level and label, the
 * last message, its time and the unread count; a tap opens the chat.
 */
@Composable
fun AiBotLastMsgItemCard(
    avatar: String?,
    name: String?,
    unreadCount: Int,
    desc: String?,
    messageTime: String,
    closeLevel: Int = 0,
    label: String = "",
    showLabel: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 15.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = avatar,
            contentDescription = null,
            modifier = Modifier.size(52.dp).clip(CircleShape),
            placeholder = painterResource(R.drawable.ic_dev_message_default),
            error = painterResource(R.drawable.ic_dev_message_default),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = name ?: "", color = Color.White, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (closeLevel > 0) {
                    Spacer(Modifier.width(5.dp))
                    Text(text = "Lv.$closeLevel", color = ThemeColors.tagGradientStart(), fontSize = 12.sp)
                }
                if (showLabel && label.isNotEmpty()) {
                    Spacer(Modifier.width(5.dp))
                    Text(
                        text = label,
                        color = Color.White,
                        fontSize = 11.sp,
                        modifier = Modifier
                            .background(ThemeColors.tagBackground(), RoundedCornerShape(8.dp))
                            .padding(horizontal = 5.dp)
                    )
                }
            }
            Text(text = desc ?: "", color = ThemeColors.secondaryTextColor(), fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Spacer(Modifier.width(10.dp))
        Column(horizontalAlignment = Alignment.End) {
            Text(text = messageTime, color = ThemeColors.hintTextColor(), fontSize = 12.sp)
            if (unreadCount > 0) {
                Box(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .background(ThemeColors.buttonBackground(), CircleShape)
                        .padding(horizontal = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = if (unreadCount > 99) "99+" else unreadCount.toString(), color = Color.White, fontSize = 11.sp)
                }
            }
        }
    }
}
