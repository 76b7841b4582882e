/*
 * Confirm of the update popup: opens the store page and reports the click (forced or optional).
 */
package unnamed

class UpgradeCallback(val holder: PopupHolder, val forceUpdate: Boolean, val id: Int) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.track(PopupEvent(if (forceUpdate) "updatemandatory_popup_click" else "nonmandatory_popup_click", 0))
        runCatching { holder.openStorePage() }
    }
}
