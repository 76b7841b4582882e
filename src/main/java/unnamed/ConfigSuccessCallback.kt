/*
 * A loaded app config: it is saved for the app, then the load's callback runs.
 */
package unnamed

import com.calvatec.app.config.ConfigManager
import com.calvatec.app.home.view.activity.HomeActivity
import com.valvazo.playhouse.model.entity.ConfigData

class ConfigSuccessCallback(
    val save: Boolean,
    val activity: HomeActivity,
    val callback: ConfigCallback,
    val id: Int
) : (ConfigData) -> Unit {
    override fun invoke(config: ConfigData) {
        if (save) ConfigManager.saveAppConfig(config)
        callback.onLoaded(true)
    }
}
