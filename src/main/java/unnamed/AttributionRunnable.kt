/*
 * Attribution steps posted by HomeActivity: 21 on return to the foreground starts a new clipboard
 * session; 22, shortly after a new external link, ends the pending external-intent state.
 */
package unnamed

class AttributionRunnable(val id: Int) : Runnable {
    override fun run() {
        when (id) {
            21 -> synchronized(AttributionManager.lock) {
                AttributionManager.clipboardGeneration += 1L
                AttributionManager.pendingAttributions.remove("ATTRIBUTE_TYPE_CLIPBOARD")
            }
            22 -> AttributionV2.externalIntentPending.set(false)
        }
    }
}
