package app.textfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obrovan.library.R

/**
 * A function representing a no-operation (no-op) utility.
 * This function is used to fulfill the requirement of a function without performing
 * any actual action. It is used as the default click callback.
 */
private fun noOp() {}

/**
 * Invokes the provided callback function.
 *
 * This private function serves as a wrapper to execute a function passed as a parameter.
 *
 * @param callback A function (lambda or function reference) to be executed.
 */
private fun invokeCallback(callback: () -> Unit) {
    callback()
}

/**
 * Displays an empty UI state for the AI message screen with an icon, message, and an action button.
 *
 * It includes a central icon, a descriptive message, and an action button with a customizable
 * tap behavior.
 *
 * @param iconRes The resource ID of the icon to be displayed in the empty state.
 * @param message The informational message to be shown below the icon. Default is an empty string.
 * @param actionText The label displayed on the action button. Default is "GO".
 * @param actionIconRes The resource ID of the background icon for the action button.
 * @param onClick A lambda function that defines the behavior when the action button is clicked.
 *                Defaults to performing no action (`noOp`).
 */
@Composable
fun AiMessageEmpty(
    @DrawableRes iconRes: Int,
    message: String = "",
    actionText: String = "GO",
    @DrawableRes actionIconRes: Int,
    onClick: () -> Unit = { noOp() },
) {
    // Fills the screen with white and pins the content to the top, so the layout does not shift
    // vertically with the message length.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopCenter,
    ) {
        Column(
            modifier = Modifier.padding(top = 100.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(100.dp),
                contentScale = ContentScale.FillBounds
            )

            // An empty message still takes one line of text height, so the button does not move up
            // when no message is given.
            Spacer(modifier = Modifier.height(30.dp))

            // Text Message
            Text(
                text = message,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.syh_medium)),
                    fontSize = 14.sp,
                    color = Color.Black.copy(0.5f),
                    textAlign = TextAlign.Center
                )
            )

            // The 100 dp gap, together with the 100 dp top padding, 100 dp icon and 30 dp gap,
            // puts the button 330 dp plus the message height below the top.
            Spacer(modifier = Modifier.height(100.dp))

            // Passing an explicit interaction source together with indication = null removes the
            // ripple, so the button shows no press feedback beyond what the caller does in
            // onClick. Remembering it keeps the same source across recompositions.
            val interactionSource = remember {
                MutableInteractionSource()
            }

            Box(
                modifier = Modifier
                    .width(120.dp)
                    .height(60.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // Runs on every tap of the 120x60 dp action area; with the default
                        // argument this does nothing, so an unset onClick leaves the button inert
                        // rather than failing.
                        invokeCallback(onClick)
                    },
                contentAlignment = Alignment.Center
            ) {
                // Fills the whole 120x60 dp box, so the icon is stretched to that 2:1 shape
                // whatever its own size.
                Image(
                    painter = painterResource(id = actionIconRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )

                // Drawn after the image, so the label sits on top of the background icon. The -5
                // dp offset lifts it above the box's centre; with a 60 dp box the text centre
                // lands at 25 dp from the top.
                Text(
                    text = actionText,
                    modifier = Modifier.offset(y = (-5).dp),
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.syh_bold)),
                        fontSize = 20.sp,
                        color = Color.Black
                    )
                )
            }
        }
    }
}
