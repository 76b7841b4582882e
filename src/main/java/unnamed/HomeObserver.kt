/*
 * LiveData observers of HomeActivity: 0 a new user (loads the unread summary), 1 a new app
 * config (kept for the app and the feature switches), 2 and 3 ad rewards and ads shown (reload
 * the wallet), 4 the unread summary (badge on the profile item), 5 the community unread count
 * (badge on the community item).
 */
package unnamed

import androidx.lifecycle.Observer
import app.ui.FeatureFlags
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity
import com.valvazo.playhouse.model.entity.AppConfigBean

class HomeObserver(val activity: HomeActivity, val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val navigation = activity.binding.mainBottom
        when (id) {
            0 -> if (value != null) activity.viewModel.loadUnreadSummary()
            1 -> if (value is AppConfigBean) {
                FeatureFlags.applyConfig(value)
                AppContextProvider.configSource.value = value
            }
            2, 3 -> activity.viewModel.loadUserProfile()
            4 -> navigation.getOrCreateBadge(R.id.menu_profile).isVisible = ((value as? Number)?.toInt() ?: 0) > 0
            5 -> if (FeatureFlags.isCommunityEnabled()) {
                val count = (value as? Number)?.toInt() ?: 0
                navigation.getOrCreateBadge(R.id.menu_rewards).apply {
                    isVisible = count > 0
                    number = count
                }
            }
        }
    }
}
