package theme

import androidx.compose.ui.graphics.Color

/** The two ends of the app's pink button gradient (the same colours as ThemeColors.gradientStartColor/gradientEndColor). */
val GradientStart = Color(0xFFFC6767)
val GradientEnd = Color(0xFFEC008C)
