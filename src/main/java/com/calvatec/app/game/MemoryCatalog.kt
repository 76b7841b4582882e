/*
 * The memory cards the server lists, with how many the player owns and the card-ticket balance;
 * MemoryCardsState is what the memories screen shows of it.
 */
package com.calvatec.app.game

import com.valvazo.playhouse.data.http.dto.game.memories.GameMemoryCardListItemDto

data class MemoryCatalog(
    val cards: List<GameMemoryCardListItemDto>,
    val ownedCount: Int,
    val cardTicketBalance: String?,
)

data class MemoryCardsState(
    val cards: List<GameMemoryCardListItemDto> = emptyList(),
    val ownedCardIds: Set<String> = emptySet(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)

/** Called for each card of a loaded catalog while its request is still the current one. */
internal class MemoryCardCallback(
    private val requestId: Long,
    private val viewModel: GameViewModel,
) : (GameMemoryCardListItemDto) -> Unit {
    override fun invoke(card: GameMemoryCardListItemDto) {
        if (!viewModel.shouldRefreshCatalog(requestId) || !card.isOwned) return
        viewModel.memoryCardsState.value = viewModel.memoryCardsState.value.let { it.copy(ownedCardIds = it.ownedCardIds + card.cardPackId) }
    }
}
