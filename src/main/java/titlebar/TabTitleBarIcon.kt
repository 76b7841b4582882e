/*
 * Draws a tab title-bar icon at 24dp from the given drawable resource. It is left untinted, so it
 * keeps its original colors.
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
fun TabTitleBarIcon(iconRes: Int) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
    )
}
