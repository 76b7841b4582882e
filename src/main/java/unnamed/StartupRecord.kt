/*
 * What the start-up report carries (attribution UID, web-to-app campaign cache); report hands it
 * to the callback.
 */
package unnamed

class StartupRecord(var appsFlyerUid: String?) {
    var web2AppCache: String? = null

    fun report(callback: FlowCallback) = callback.onReported(this)
}
