/*
 * Wraps a paged content so that its flow drops every entry whose key is in the excluded set.
 */
package com.calvatec.app.list.viewmodel

import unnamed.DefaultLambdas
import unnamed.DramaEntry
import unnamed.FlowTransform
import unnamed.PagedContent

// Rebuilds the paged content with excluded entries filtered out of its flow.
private fun cachedList(content: PagedContent, excludedIds: Set<String>): PagedContent {
    val filter: suspend (DramaEntry) -> Boolean = { cachedListNotExcluded(it, excludedIds) }
    val flow = FlowTransform(content.flow, filter, 4)
    // The original UI and hint receivers are reused unchanged, and an empty default lambda is
    // passed as the last argument.
    return PagedContent(flow, content.uiReceiver, content.hintReceiver, DefaultLambdas.EMPTY)
}
