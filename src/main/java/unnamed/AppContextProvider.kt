/*
 * The app config most recently loaded, and a LiveData that publishes each new one.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.valvazo.playhouse.model.entity.AppConfigBean

object AppContextProvider {
    @JvmField
    val configSource = MutableLiveData<AppConfigBean?>()

    val appConfig: AppConfigBean? get() = configSource.value
}
