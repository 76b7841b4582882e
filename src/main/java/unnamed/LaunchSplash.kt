/*
 * The launcher's splash screen before API 31: installs androidx core-splashscreen's SplashScreen
 * on the activity, and takes the condition that keeps it on screen.
 */
package unnamed

import android.app.Activity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

open class LaunchSplash(val activity: Activity) {
    private var splashScreen: SplashScreen? = null

    open fun install() {
        splashScreen = activity.installSplashScreen()
    }

    fun setCallback(condition: SplashScreen.KeepOnScreenCondition) {
        splashScreen?.setKeepOnScreenCondition(condition)
    }

    fun setOnExitAnimationListener(listener: SplashScreen.OnExitAnimationListener) {
        splashScreen?.setOnExitAnimationListener(listener)
    }
}
