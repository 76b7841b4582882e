package com.obrovan.library.titlebar.compose.chat

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.obrovan.library.R

/**
 * One message of a feedback thread: support's ([isAdmin]) on the left with its avatar, the user's on
 * the right. Under the text come the picked local image ([localUri], with a progress ring while
 * [isSending]) and the uploaded images. [onRetry] and [onUndo] are the thread's hooks for a message.
 */
@Composable
fun ChatMessageItemCard(
    message: String,
    avatarUrl: String?,
    isAdmin: Boolean,
    localUri: Uri?,
    imageUrls: List<String>,
    isSending: Boolean,
    onRetry: () -> Unit = {},
    onUndo: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 6.dp),
        horizontalArrangement = if (isAdmin) Arrangement.Start else Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        if (isAdmin) {
            AsyncImage(
                model = avatarUrl,
                contentDescription = null,
                modifier = Modifier.size(36.dp).clip(CircleShape),
                placeholder = painterResource(R.drawable.ic_dev_message_default),
                error = painterResource(R.drawable.ic_dev_message_default)
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Column(horizontalAlignment = if (isAdmin) Alignment.Start else Alignment.End) {
            if (message.isNotEmpty()) {
                Text(
                    text = message,
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .widthIn(max = 260.dp)
                        .background(
                            if (isAdmin) Color.White.copy(alpha = 0.15f) else Color(0xFF2A26E2),
                            RoundedCornerShape(14.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 9.dp)
                )
            }
            val images: List<Any> = listOfNotNull(localUri) + imageUrls
            images.forEach { image ->
                Box(modifier = Modifier.padding(top = 6.dp), contentAlignment = Alignment.Center) {
                    AsyncImage(
                        model = image,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(120.dp).clip(RoundedCornerShape(10.dp))
                    )
                    if (isSending && image == localUri) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color.White)
                    }
                }
            }
        }
    }
}
