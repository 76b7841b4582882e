package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.valvazo.common.util.ActivityManager

/** Keeps ActivityManager's activity stack and current activity in step with the activities' lifecycles. */
class ActivityLifecycleTracker(private val application: Application) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityManager.getInstance().addActivity(activity)
        ActivityManager.getInstance().setCurrentActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        ActivityManager.getInstance().setCurrentActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        ActivityManager.getInstance().removeActivity(activity)
    }
}
