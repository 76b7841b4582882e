/*
 * Draws a 24dp title-bar icon from a drawable resource. It shows in its own colors when selected
 * and is hidden otherwise.
 */
package titlebar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun AiChatBotListBarIcon(iconRes: Int, isSelected: Boolean) {
    // A Transparent tint hides the icon but keeps its 24dp space in the layout.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = if (isSelected) Color.Unspecified else Color.Transparent
    )
}
