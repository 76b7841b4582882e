/*
 * Cancel of the optional update popup: reported, the popup closes itself.
 */
package unnamed

class UpgradeCancelCallback(val id: Int) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.track(PopupEvent("nonmandatory_popup_cancel", 0))
    }
}
