/*
 * Replaces the remembered visible tab keys with those of the new tab list, first releasing tracker
 * entries of dropped keys whose navigate is not positive.
 */
package com.calvatec.app.home.view.compose

import com.calvatec.app.home.model.HomeTab
import unnamed.PageTracker

internal suspend fun homeVisibleTabsUpdate(
    tabs: List<HomeTab>,
    visibleTabs: ArrayList<Any>,
    pageTracker: PageTracker,
) {
    val newVisibleTabs = tabs.map { it.key }
    // Old keys absent from the new list: old [A, B] and new [B, C] give [A].
    val willInvisibleTabKeys = visibleTabs.filterNot(newVisibleTabs.toSet()::contains)
    for (invisibleTabKey in willInvisibleTabKeys) {
        val pageHistory = pageTracker.current()
        pageHistory.params.get(invisibleTabKey)?.apply {
            isVisible = false
            if (navigate <= 0) pageHistory.release(invisibleTabKey)
        }
    }
    visibleTabs.clear()
    visibleTabs.addAll(newVisibleTabs)
}
