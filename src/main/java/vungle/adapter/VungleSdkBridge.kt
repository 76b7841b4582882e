/*
 * Holds a replaceable SdkDelegate whose default forwards each call directly to the matching static
 * VungleAds method. Because callers go through delegate, assigning another SdkDelegate reroutes
 * those calls without touching VungleAds.
 */
package vungle.adapter

import android.content.Context
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds

/**
 * Wrapper that delegates to the static VungleAds methods through a replaceable implementation.
 */
object VungleSdkBridge {
    // Default implementation
    @JvmField
    var delegate: SdkDelegate = object : SdkDelegate {
        override fun isInitialized(): Boolean = VungleAds.isInitialized()
        override fun initialize(context: Context, appId: String, initializationListener: InitializationListener) {
            VungleAds.init(context, appId, initializationListener)
        }
        override fun getSdkVersion(): String = VungleAds.getSdkVersion()
        override fun getBiddingToken(context: Context): String = VungleAds.getBiddingToken(context)
    }
}
