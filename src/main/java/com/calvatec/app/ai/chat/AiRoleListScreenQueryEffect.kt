/*
 * Runs the view model's search with the query and then tracks the page info when one is given.
 */
package com.calvatec.app.ai.chat

import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.ai.viewmodel.AiRoleListViewModel
import unnamed.PageInfoTracker

private suspend fun AiRoleListScreenQueryEffect(viewModel: AiRoleListViewModel, query: String, pageInfo: IPageInfo?) {
    viewModel.search(query)
    // The search always runs first, even when pageInfo is null and tracking is skipped.
    if (pageInfo != null) {
        PageInfoTracker.trackPage(pageInfo)
    }
}
