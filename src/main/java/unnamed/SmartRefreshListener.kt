/*
 * A new app config for HomeActivity: the switches are applied and the bottom bar's AI entry
 * follows the revision switch.
 */
package unnamed

import androidx.lifecycle.Observer
import app.ui.FeatureFlags
import com.calvatec.app.home.view.activity.HomeActivity
import com.valvazo.playhouse.model.entity.AppConfigBean

class SmartRefreshListener(val activity: HomeActivity, val id: Int) : Observer<AppConfigBean?> {
    override fun onChanged(value: AppConfigBean?) {
        if (value == null) return
        FeatureFlags.applyConfig(value)
        activity.viewModel.aiEntryState.value = FeatureFlags.isRevisionEnabled()
    }
}
