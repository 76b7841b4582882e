/*
 * Keep-on-screen condition of the launcher's splash: the launcher hands over at once, so the
 * splash is never held.
 */
package unnamed

import androidx.core.splashscreen.SplashScreen

class SplashCallback(val id: Int) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = false
}
