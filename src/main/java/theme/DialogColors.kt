package theme

import androidx.compose.ui.graphics.Color

/** The dimmed mask behind the chat's full-screen dialogs. */
val DialogMaskColor = Color(0x99000000)

/** Small tip text on the dark dialog cards (white at half strength). */
val TipTextColor = Color(0x80FFFFFF)
