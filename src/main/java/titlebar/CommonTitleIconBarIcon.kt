/*
 * Draws the state's backIcon at 24dp without tint, the same way as CommonTitleBarIcon. A null
 * backIcon throws NullPointerException.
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
fun CommonTitleIconBarIcon(titleBarState: TitleBarState) {
    Icon(
        painter = painterResource(titleBarState.backIcon!!),
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
    )
}
