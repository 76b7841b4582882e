/*
 * A tap on the bottom item already selected asks the home page to go back to its top; it also
 * ends the system splash screen's exit animation at once.
 */
package unnamed

import android.view.MenuItem
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.splashscreen.SplashScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.calvatec.app.home.view.activity.HomeActivity
import tabhost.HomeTabCallback

class ReselectListener(val activity: HomeActivity) :
    BottomNavigationView.OnNavigationItemReselectedListener, SplashScreen.OnExitAnimationListener {
    override fun onNavigationItemReselected(item: MenuItem) {
        val index = ScreenDimensions.indexOfItem(activity.binding.mainBottom, item.itemId)
        (activity.fragments.getOrNull(index) as? HomeTabCallback)?.onTabReselected()
    }

    override fun onSplashScreenExit(splashScreenViewProvider: SplashScreenViewProvider) {
        splashScreenViewProvider.remove()
    }
}
