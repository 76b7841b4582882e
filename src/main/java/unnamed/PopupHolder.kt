/*
 * The activity an update popup acts for: its confirm opens the app's store page from it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

class PopupHolder(val activity: Activity) {
    fun openStorePage() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
            )
        }
    }
}
