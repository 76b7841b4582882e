/*
 * Groups the optional back, right-icon and right-text actions for a title bar.
 */
package titlebar

data class ActionWrap(
    val backAction: TitleBarAction.ClickableAction? = null,
    val rightIconAction: TitleBarAction.AbstractAction? = null,
    val rightTextAction: TitleBarAction.AbstractAction? = null,
)
