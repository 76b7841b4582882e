package titlebar

/** Colours (ARGB) and font sizes (sp) of the selected and the other tabs of a TabTitleBar. */
data class TabStyle(
    val selectedColor: Long,
    val unselectedColor: Long,
    val selectedFontSize: Int,
    val unselectedFontSize: Int
)
