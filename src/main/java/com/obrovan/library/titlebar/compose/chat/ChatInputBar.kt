package com.obrovan.library.titlebar.compose.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrovan.library.R

/**
 * The chat's text input: an attach button (shown when [onAttach] is given; it hands over the typed
 * text), the field, and a send button that hands over the non-blank text and empties the field.
 */
@Composable
fun ChatInputBar(
    onSend: (String) -> Unit,
    modifier: Modifier = Modifier,
    onAttach: ((String) -> Unit)? = null,
    onFocusChange: (Boolean) -> Unit = {}
) {
    var text by remember { mutableStateOf("") }
    Row(
        modifier = modifier
            .padding(horizontal = 15.dp, vertical = 8.dp)
            .background(Color.White.copy(alpha = 0.15f), RoundedCornerShape(22.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (onAttach != null) {
            Image(
                painter = painterResource(R.drawable.ic_community_post_upload_add),
                contentDescription = "Attach image",
                modifier = Modifier.size(24.dp).clickable { onAttach(text) }
            )
        }
        Box(modifier = Modifier.weight(1f).padding(horizontal = 10.dp)) {
            BasicTextField(
                value = text,
                onValueChange = { text = it },
                textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
                cursorBrush = SolidColor(Color.White),
                modifier = Modifier.fillMaxWidth().onFocusChanged { onFocusChange(it.isFocused) }
            )
        }
        Image(
            painter = painterResource(R.drawable.ic_ai_option_send_select),
            contentDescription = "Send",
            modifier = Modifier.size(24.dp).clickable(enabled = text.isNotBlank()) {
                onSend(text)
                text = ""
            }
        )
    }
}
