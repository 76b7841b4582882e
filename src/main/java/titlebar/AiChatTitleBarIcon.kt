/*
 * Draws a 24dp AI chat title-bar icon from a drawable resource. Unspecified tint applies no color
 * filter, so the artwork keeps its own colors.
 */
package titlebar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * ai系列标题栏图标
 */
@Composable
fun AiChatTitleBarIcon(iconRes: Int) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
    )
}
