/*
 * Draws the title bar's right icon at 24dp in its own colors, taking the drawable resource from
 * the state's rightIcon.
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
fun CommonTitleBarTrailingIcon(titleBarState: TitleBarState) {
    // rightIcon must be non-null, or the !! throws NullPointerException.
    Icon(
        painter = painterResource(titleBarState.rightIcon!!),
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
    )
}
