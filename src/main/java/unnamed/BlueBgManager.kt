/*
 * Whether the home header shows its blue background; the LiveData is registered under a key
 * ("homeBlueBg") so that pages of the home screen can switch it.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class BlueBgManager {
    val blueBg = MutableLiveData<Boolean>()

    companion object {
        @JvmField
        val registry = HashMap<String, LiveData<Boolean>>()
    }
}
