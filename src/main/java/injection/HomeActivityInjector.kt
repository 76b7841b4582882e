package injection

import com.calvatec.app.home.view.activity.HomeActivity

/** Injects the @Inject fields of HomeActivity. */
interface HomeActivityInjector {
    fun injectHomeActivity(activity: HomeActivity)
}
