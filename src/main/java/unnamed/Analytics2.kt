/*
 * Device identifiers used by the start-up record. The attribution SDK is a host service that
 * this build does not include; its UID is the one stored under "appsflyer_uid", if any.
 */
package unnamed

import android.content.Context
import storage.PreferenceStore

object Analytics2 {
    val deviceIdProvider: Analytics2 get() = this

    fun getAppsFlyerUid(context: Context?): String? =
        PreferenceStore.getString("appsflyer_uid", "").ifEmpty { null }
}
