/*
 * Fetches the shared pack's memory from the server and applies it only if the share state still
 * points at that pack. The memory list gains one item for the pack only when no item with its id
 * exists, and the detail page opens in both cases.
 */
package com.calvatec.app.game

import unnamed.SharedCardPack

// Loads the shared memory, fills in its resource config and adds it to the memory list if it is missing.
internal class OnOpenRewardShareJob(
    private val viewModel: GameViewModel,
    private val source: SharedCardPack,
) {
    suspend fun run() {
        val snapshot = viewModel.memoryServerRepository().fetchMemory(source.id)
        // Drops the response if the shared pack changed during the fetch, so a stale result never
        // opens a detail page.
        if (viewModel.rewardShareState.value.sharedPack() != source) {
            return
        }

        val patchedSnapshot = snapshot.copy(
            memory = snapshot.memory.copy(
                resourceConfig = snapshot.memory.resourceConfig ?: source.resourceConfig,
            ),
        )
        val memory = patchedSnapshot.memory
        val packId = memory.id
        viewModel.applyMemorySnapshot(patchedSnapshot)

        val current = viewModel.memoryListState.value
        if (current.items.any { it.memory.id == packId }) {
            viewModel.openMemoryDetail(packId, source.entrySource)
            return
        }

        viewModel.memoryListState.value = viewModel.memoryListState.value.copy(
            items = viewModel.memoryListState.value.items + buildMemoryListItem(memory, patchedSnapshot),
        )
        viewModel.openMemoryDetail(packId, source.entrySource)
    }
}
