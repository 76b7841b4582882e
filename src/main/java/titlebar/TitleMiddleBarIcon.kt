/*
 * Draws a 24dp middle title-bar icon from a drawable resource. It is untinted when selected;
 * otherwise a Transparent tint makes it invisible while its layout space stays.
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
fun TitleMiddleBarIcon(iconRes: Int, isSelected: Boolean) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = "",
        modifier = Modifier.size(24.dp),
        tint = if (isSelected) Color.Unspecified else Color.Transparent
    )
}
