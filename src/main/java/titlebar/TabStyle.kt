package titlebar

/** The look of TabTitleBar's tabs: text colours (ARGB) and font sizes (sp) of the selected and other tabs. */
data class TabStyle(
    val selectedColor: Long,
    val unselectedColor: Long,
    val selectedFontSize: Int,
    val unselectedFontSize: Int,
)
