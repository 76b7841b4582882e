/*
 * Deletes one drama through the view model's deleter, which picks the repository call by the
 * deleter's kind. The item id is removed from the deleting set however the attempt ends.
 */
package com.calvatec.app.list.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import unnamed.CleanDelete
import unnamed.DramaEntry
import unnamed.DramaListItem
import unnamed.ListState
import unnamed.SetOps

// Runs the delete request; the id leaves the deleting set whether the request succeeds or fails.
private suspend fun deleteDrama(
        viewModel: UserDramaListViewModel,
        item: DramaListItem,
        itemId: String
) {
        try {
            val deleter = viewModel.deleter
            val dramaData = item.drama
            // Kind 0 deletes by content id, with the object type set by whether a trailer is
            // present. Any other kind deletes by drama id, and a missing id is sent as an empty
            // string.
            val cleanFlow: Flow<Any?> = when (deleter.kind) {
                0 -> {
                    val flow =
                            deleter.repository.deleteContent(
                                    DramaEntry.contentIdOf(dramaData),
                                    if (dramaData.dramaTrailer != null) {
                                        "CONTENT_OBJECT_TYPE_DRAMA_TRAILER"
                                    } else {
                                        "CONTENT_OBJECT_TYPE_DRAMA"
                                    }
                            )
                    flow
                }

                else -> {
                    val flow =
                            deleter.repository.deleteByDramaId(
                                    dramaData.dramaId.orEmpty()
                            )
                    flow
                }
            }
            // The CleanDelete collector handles each result the delete flow emits, and this call
            // suspends until that flow completes.
            cleanFlow.collect(
                    CleanDelete(viewModel, item, itemId, 13)
            )
        } catch (e: Throwable) {
            // On failure the id is still cleared, so the item does not stay marked as deleting,
            // and the error is then rethrown to the caller.
            viewModel.listState.update { ListState(it.flow, SetOps.without(it.deletingIds, itemId)) }
            throw e
        }
        viewModel.listState.update { ListState(it.flow, SetOps.without(it.deletingIds, itemId)) }
    }
