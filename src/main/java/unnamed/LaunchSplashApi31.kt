/*
 * The launcher's splash screen on API 31 and later, where core-splashscreen hands over to the
 * platform splash screen.
 */
package unnamed

import android.app.Activity

class LaunchSplashApi31(activity: Activity) : LaunchSplash(activity)
