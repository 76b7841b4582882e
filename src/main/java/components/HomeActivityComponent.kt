package components

import com.calvatec.app.home.view.activity.HomeActivity
import injection.HomeActivityInjector
import unnamed.StartupUseCase

/**
 * Injects HomeActivity's fields: the start-up use case is one instance for the process, so a
 * recreated activity sees the state its predecessor seeded.
 */
object HomeActivityComponent : HomeActivityInjector {
    private val startupUseCase by lazy { StartupUseCase() }

    override fun injectHomeActivity(activity: HomeActivity) {
        activity.startupUseCase = startupUseCase
    }
}
