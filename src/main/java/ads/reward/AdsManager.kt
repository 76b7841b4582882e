package ads.reward

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus

/** Starts the ads SDK once; a reward ad loads only after it is initialized. */
object AdsManager {

    @Volatile
    private var initialized = false

    fun isInitialized(): Boolean = initialized

    fun initialize(context: Context, onComplete: (InitializationStatus) -> Unit) {
        MobileAds.initialize(context.applicationContext) { status ->
            initialized = true
            onComplete(status)
        }
    }
}
