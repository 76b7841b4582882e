/*
 * Draws a full-width notification prompt in Jetpack Compose: a black strip holding a rounded card
 * with a gradient border, message text on the left and an outlined action button on the right,
 * plus a small tappable area at the top-right corner. The composable keeps no state. Taps simply
 * call the caller's onClick or onClose. The card's modifier chain runs in a set order. Outer
 * padding comes first, so the border is drawn inside the reserved top and bottom gaps. Clipping
 * comes before the translucent gradient background, so the fill follows the 8dp rounded corners.
 * The final padding insets the text and button from the border.
 */
package app.notification.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrovan.library.R
import kotlin.collections.listOf

/**
 * Every parameter has a default, so the preview renders without arguments. The caller's modifier
 * is applied to the outer container, ahead of its own fillMaxWidth, black background and 15dp side
 * padding. The message weight of 1f lets the text take all the width the button leaves, so long
 * messages wrap instead of pushing the button out of the row.
 */
@Composable
@Preview
fun NotificationPrompt(
    message: String = "Please turn on notifications\nto receive more information.",
    buttonText: String = "Turn On",
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onClose: () -> Unit = {}
) {

    // 弹窗背景容器
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Black)
            .padding(horizontal = 15.dp, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // 主体内容区域
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 28.dp,
                    bottom = 34.dp
                ) // 给上角的关闭按钮留空间
                .border(
                    width = 1.dp,
                    brush = Brush.horizontalGradient(
                        listOf(Color.Yellow, Color.Green, Color.Cyan)
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(
                    RoundedCornerShape(8.dp)
                )
                .background(
                    Brush.horizontalGradient(
                        listOf(Color(0x20FFFF00), Color(0x2000FFFF))
                    )
                )
                .padding(horizontal = 14.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 主要内容行
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()
            ) {

                // 第一部分：提示文字
                Text(
                    text = message,
                    color = Color(0x80FFFFFF),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.syh_medium)),
                    modifier = Modifier.weight(1f)
                )

                // 第二部分：操作按钮
                OutlinedButton(
                    onClick = onClick,
                    modifier = Modifier
                        .padding(
                            vertical = 0.dp,
                            horizontal = 0.dp
                        )
                        .height(24.dp),
                    shape = RoundedCornerShape(5.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = Color(0xFF64FF8C)
                    ),
                    border = BorderStroke(1.dp, Color.Green),
                    contentPadding = PaddingValues(
                        start = 12.dp,
                        top = 0.dp,
                        end = 12.dp,
                        bottom = 0.dp
                    )
                ) {
                    // The button is fixed at 24dp tall with zero vertical content padding, so the
                    // 12sp label must fit within that height; only the 12dp start and end padding
                    // widen it around the text.
                    Text(
                        text = buttonText,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.syh_bold)),
                        modifier = Modifier.padding(0.dp)
                    )
                }
            }
        }
        // The close target is a child of the outer Box rather than the card, so it is aligned to
        // the strip's top-right corner inside the 15dp side padding. At 24dp tall it fits within
        // the card's 28dp top gap and sits 4dp clear of the card's border.
        IconButton(
            onClick = onClose,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(24.dp)
        ) {
        }
    }
}
