package header

/**
 * One column of a preorder page header group: its text, icon, optional step number and background,
 * the tag image shown instead of the icon, and the colour of the text.
 */
data class HeaderItem(
    val label: String,
    val iconRes: Int,
    val number: String? = null,
    val backgroundRes: Int = 0,
    val needTagView: Boolean = false,
    val tagIcon: Int = 0,
    val iconColor: Int = 0,
)
