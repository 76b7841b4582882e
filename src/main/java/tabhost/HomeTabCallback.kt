package tabhost

/**
 * What HomeActivity asks of the page in its home slot (the classic HomeTabFragment or the Compose
 * HomeComposeFragment): shown/hidden as the bottom tabs change, reselected or reset, a sub-tab
 * picked by a deep link, and the return of the app from the background. The classic home tab is
 * also the host of its tab pages, which report scrolling, refresh results and tab lists to it.
 */
interface HomeTabCallback {
    fun onTabShown()

    fun onTabHidden()

    fun onTabReselected() {}

    fun onTabReset() {}

    fun hasLoadedContent(): Boolean = false

    fun selectSubTab(subTab: String) {}

    fun onHomeRestart() {}

    fun onPageScrolled(alpha: Float, position: Int, tabTitle: String) {}

    fun onScrollChanged(x: Int, y: Int, targetPosition: Int) {}

    fun finishRefreshing(isSuccess: Boolean) {}

    fun isSameTabs(newTabArray: List<String>): Boolean = false

    fun onTabsUpdated(position: Int, tabTitle: String, tabArray: List<String>) {}

    fun onDragScrolled() {}

    fun onScrollIdle() {}
}
