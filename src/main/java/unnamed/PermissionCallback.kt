/*
 * Answer to a notification permission request: whether notifications are allowed, and whether
 * the answer came from the system dialog.
 */
package unnamed

fun interface PermissionCallback {
    fun onResult(granted: Boolean, fromRequest: Boolean)
}
