/*
 * Supplies a composable for a BoxWithConstraintsScope that draws a box stretched to the parent's
 * size and filled with a two-color linear gradient. It then places a white, semibold "Chat Mode"
 * title over the box, with 15 dp of horizontal padding.
 */
package chat

import app.callback.ComposableContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.collections.x_2

internal object ChatModeComposables {
    /**
     * The scope parameter is needed because matchParentSize is only available with a BoxScope
     * receiver, which with(scope) provides.
     */
    val lambda: ComposableContent = composableLambdaInstance(-1203453036, false) @Composable { scope: BoxWithConstraintsScope ->
        // Gradient background filling the parent, with the title on top
        Box(modifier = with(scope) { Modifier.matchParentSize() }.background(
            Brush.linearGradient(
                x_2.q(
                    Color(0x604E09CD), Color(0x730DD1)
                )
            )
        ))
        Text(
            text = "Chat Mode",
            modifier = Modifier.padding(horizontal = 15.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
