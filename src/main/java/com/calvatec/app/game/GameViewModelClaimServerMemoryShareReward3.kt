/*
 * Claims a memory share reward on the server and reflects the returned status in the share state
 * map, the memory list and a reward popup. The task center is refreshed when the server recorded a
 * grant, and the claim is logged. The result is dropped if the account changed during the request.
 */
package com.calvatec.app.game

import com.calvatec.app.game.memory.data.server.ServerGameMemoryRewardItemType
import com.calvatec.app.game.memory.data.server.ServerGameMemoryShareResultType
import com.calvatec.app.game.reward.GameCardShareSource
import unnamed.DiamondReward
import unnamed.GameCardShareReward
import unnamed.MemoryShareRequest
import unnamed.SharedCardPack
import unnamed.TicketReward

internal suspend fun GameViewModel.claimServerMemoryShareReward(
    shareRequest: MemoryShareRequest,
    cardPackId: String
) {
    val requestAccount = captureAccountScope()
    val result = memoryServerRepository().claimShareReward(
        shareRequest.memoryId,
        shareRequest.shareChannel
    )
    // The account changed while the request was running; drop the result.
    if (requestAccount.first != currentAccountKey()) return
    applyServerBalance(result.balance, requestAccount, true)
    val source = shareRequest.source
    // GRANTED, GRANTED_EMPTY and ALREADY_GRANTED all count as persisted by the server, so these
    // three statuses mark the pack as claimed.
    val grantDeferred = result.status in listOf(
        ServerGameMemoryShareResultType.GRANTED,
        ServerGameMemoryShareResultType.GRANTED_EMPTY,
        ServerGameMemoryShareResultType.ALREADY_GRANTED
    )
    val grantedItems = result.grants
    // The reward stays flagged as available for every status except NO_REWARD_CONFIG.
    val grantSucceeded = result.status != ServerGameMemoryShareResultType.NO_REWARD_CONFIG
    // Only an existing entry is updated, and the map is replaced rather than mutated; a pack
    // without an entry gets none.
    memoryShareStates[cardPackId]?.let { state ->
        memoryShareStates = memoryShareStates + (cardPackId to state.copy(
            reward = grantSucceeded,
            claimed = grantDeferred
        ))
    }
    // Popup items are built only for a fresh GRANTED outside story settlement, so ALREADY_GRANTED
    // or GRANTED_EMPTY shows an empty popup.
    val rewards: List<GameCardShareReward> =
        if (result.status == ServerGameMemoryShareResultType.GRANTED &&
            source != GameCardShareSource.STORY_SETTLEMENT
        ) {
            val cardPacks = grantedItems.filter { item ->
                item.type == ServerGameMemoryRewardItemType.CARD_PACK
            }.mapNotNull { item ->
                item.cardPack?.let {
                    SharedCardPack(it.id, it.name, it.coverUrl, it.rarity, it.cardCount, it.description)
                }
            }
            // The diamond total is clamped to the Int range, so a sum of -5 becomes 0 and a sum of
            // 3,000,000,000 becomes Int.MAX_VALUE.
            val diamonds = grantedItems.filter { item ->
                item.type == ServerGameMemoryRewardItemType.DIAMOND
            }.sumOf { item -> item.amount }.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
            // Each ticket amount is floored at zero before summing, so amounts 3 and -2 give 3.
            val tickets = grantedItems.filter { item ->
                item.type == ServerGameMemoryRewardItemType.CARD_TICKET
            }.sumOf { item -> item.amount.coerceAtLeast(0L) }
            // Popup order is card packs first, then tickets, then diamonds; zero totals add no
            // item.
            buildList {
                addAll(cardPacks)
                if (tickets > 0L) add(TicketReward(tickets))
                if (diamonds > 0) add(DiamondReward(diamonds))
            }
        } else {
            emptyList()
        }
    val sharedCard = rewardPopupState.value.currentReward() as? SharedCardPack
    // The third argument is true only for a card-pack purchase whose current popup reward is this
    // same pack from the same source.
    showRewardPopup(
        rewards,
        source,
        source == GameCardShareSource.CARD_PACK_PURCHASE &&
            sharedCard != null &&
            sharedCard.id == cardPackId &&
            sharedCard.source == source
    )
    val listState = memoryListState.value
    // The list item takes the same two flags as the share state, and claimInProgress is reset
    // here.
    memoryListState.value = listState.copy(
        items = memoryListState.value.items.map { item ->
            if (item.cardPack.id == cardPackId) {
                item.copy(rewardAvailable = grantSucceeded, rewardGranted = grantDeferred)
            } else {
                item
            }
        },
        claimInProgress = false
    )
    if (grantDeferred) refreshTaskCenter(true)
    logEvent(
        "memory_share_claim",
        "status" to result.status,
        "cardPackId" to cardPackId,
        "shareSource" to source,
        "grantCount" to grantedItems.size,
        "popupCount" to rewards.size,
        "grants" to summarizeForLog(grantedItems, 8) { grant -> "${grant.type}:${grant.amount}" },
        "serverPersisted" to grantDeferred,
        "fallback" to "none",
    )
    // This is reached only when the account still matches.
    activeMemoryShareClaim = null
}
