/*
 * The app's notification manager (compat), to read whether notifications are allowed.
 */
package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationHelper(context: Context) {
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}
