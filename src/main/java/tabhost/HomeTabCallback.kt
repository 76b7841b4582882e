package tabhost

/**
 * What HomeActivity asks of the page in its home slot (the classic HomeTabFragment or the Compose
 * HomeComposeFragment): shown/hidden as the bottom tabs change, reselected or reset, a sub-tab
 * picked by a deep link, and the return of the app from the background.
 */
interface HomeTabCallback {
    fun onTabShown()

    fun onTabHidden()

    fun onTabReselected() {}

    fun onTabReset() {}

    fun hasLoadedContent(): Boolean = false

    fun selectSubTab(subTab: String) {}

    fun onHomeRestart() {}
}
