/*
 * Opens or closes the community visit as the home pager's page changes.
 */
package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.calvatec.app.home.view.activity.HomeActivity

class PageChangeListener(val activity: HomeActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (activity.isCommunityTabSelected()) {
            if (activity.communityTabEnterTime == 0L) activity.reportCommunityEnter()
        } else {
            activity.reportCommunityLeave("tab_switch")
        }
    }
}
