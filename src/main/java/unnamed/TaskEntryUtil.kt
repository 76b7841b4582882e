package unnamed

import android.app.Application

/** Holds the running application (set by BaseApplication). */
object TaskEntryUtil {
    @JvmField
    var application: Application? = null
}
