/*
 * Draws the title bar's left icon at 24dp in its own colors, taking the drawable resource from the
 * state's backIcon.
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
 * 通用标题栏图标
 * @param titleBarState 标题栏状态
 */
@Composable
fun CommonTitleBarIcon(titleBarState: TitleBarState) {
    // backIcon must be set; a null value makes the !! throw NullPointerException here.
    Icon(
        painter = painterResource(titleBarState.backIcon!!),
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
    )
}
