package theme

import androidx.compose.ui.graphics.Color

/**
 * The app's shared Compose colours (the house UI kit's theme), as the screens and widgets read
 * them.
 */
object ThemeColors {
    /** The level text beside the level progress bar in the chat title bar. */
    val levelTextColor = Color(0x99FFFFFF)

    /** The two ends of the app's progress-bar gradient. */
    fun gradientStartColor() = Color(0xFFFC6767)

    fun gradientEndColor() = Color(0xFFEC008C)
}
