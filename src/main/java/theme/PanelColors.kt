package theme

import androidx.compose.ui.graphics.Color

/** The quick-reply panel's colours: its dark card, the tab indicator's gradient ends and its secondary text. */
val PanelBackground = Color(0xFF1E1E26)
val IndicatorStart = Color(0xFFFF4D8D)
val IndicatorEnd = Color(0xFF8A5CFF)
val SecondaryText = Color(0x99FFFFFF)
