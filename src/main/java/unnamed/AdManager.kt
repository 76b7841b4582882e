/*
 * Holds the ad events that screens watch: rewardEvent when a rewarded ad has granted its reward,
 * adEvent for any other ad shown. HomeActivity refreshes the user's wallet on both.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

object AdManager {
    val rewardEvent = MutableLiveData<Any?>()
    val adEvent = MutableLiveData<Any?>()

    @JvmStatic
    fun getInstance(): AdManager = this
}
