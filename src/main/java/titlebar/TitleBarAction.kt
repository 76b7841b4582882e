/*
 * Sealed hierarchy of title-bar actions; only ClickableAction carries a mutable click handler.
 */
package titlebar

sealed class TitleBarAction {
    abstract class AbstractAction : TitleBarAction()
    class ClickableAction : TitleBarAction() {
        var onClick: () -> Unit = {}
    }
}
