/*
 * Turns loaded home titles and the current load state into the tab-titles state: tabs come from
 * entries with non-blank titles, duplicates by key keep the first, and a load error shows only
 * while no titles exist.
 */
package com.calvatec.app.home.usecase

import com.valvazo.playhouse.model.entity.HomeNewTitles
import com.calvatec.app.home.model.HomeTab
import unnamed.HomeTabTitlesState
import unnamed.TabLoadState

internal fun buildHomeTabTitlesState(
    titles: HomeNewTitles?,
    loadState: TabLoadState,
): HomeTabTitlesState {
    val tabs = titles?.allTitleAndTag.orEmpty()
        .mapNotNull { tag ->
            val title = tag.title?.takeIf(String::isNotBlank) ?: return@mapNotNull null
            // A tab without a category is kept; a category with a missing or blank id drops the tab.
            val tagId = tag.categoryTag?.id?.takeIf(String::isNotBlank)
                ?: return@mapNotNull if (tag.categoryTag == null) HomeTab(title = title, tagId = null) else null
            HomeTab(title = title, tagId = tagId)
        }
        .distinctBy(HomeTab::key)
    // With titles present the load error is dropped, and loaded follows the same null check.
    val error = if (titles == null) loadState.error else null
    return HomeTabTitlesState(
        tabs = tabs,
        loading = loadState.loading,
        loaded = titles != null,
        error = error,
    )
}
