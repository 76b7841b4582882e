/*
 * Suspend function object that loads one memory card pack from the server repository and opens its
 * player when the pack allows it. The whole result is handed to the view model and a load event is
 * logged before any check. Packs that are unavailable, disabled or not viewable only get a
 * message. Four-star and three-star content each track a view, build player arguments, store them
 * on the pack item, switch the list state to the player page and clear the memory content loading
 * flag. Error content either opens the player by pack id or shows a message.
 */
package com.calvatec.app.game

import com.calvatec.app.game.memory.GameMemoryPage
import com.calvatec.app.game.memory.data.server.ServerGameMemoryBackgroundType
import unnamed.ContentPayload
import unnamed.ErrorContent
import unnamed.FourStarContent
import unnamed.FourStarPlayerArgs
import unnamed.ThreeStarContent
import unnamed.ThreeStarPlayerArgs

internal class GameViewModelOpenServerMemoryCard4(
    private val viewModel: GameViewModel,
    private val cardPackId: String,
) : suspend (Long) -> Unit {
    override suspend fun invoke(userId: Long) {
                // Suspends until the repository returns; if the call throws, the exception reaches
                // the caller and nothing below runs.
                val memoryResult = viewModel.memoryServerRepository.loadMemoryCard(cardPackId)
                // The result is applied before the availability checks, so view model state is
                // updated even for a pack that cannot be viewed.
                viewModel.applyMemoryCardResult(memoryResult)
                val loadedPack = memoryResult.config
                val loadedContent = memoryResult.content
                GameViewModel.trackEvent(
                    "memory_card_loaded",
                    "cardPackId" to loadedPack.id,
                    "cardPackKey" to loadedPack.key,
                    "contentType" to loadedPack.contentType,
                    "canViewContent" to memoryResult.canView,
                    "canShare" to memoryResult.canShare,
                    "hasShareReward" to memoryResult.hasShareReward,
                    "shareRewardClaimed" to memoryResult.shareRewardClaimed,
                    "contentPresent" to (loadedContent != null),
                    "source" to "server_api",
                    "fallback" to "none",
                )
                // A blank description falls back to the fixed text; for example, "  " becomes
                // "This Memory is not available". Both refusal paths below reuse this message.
                val message = loadedPack.description.ifBlank { "This Memory is not available" }
                // Any one of the three failing conditions stops here, before the content type is
                // examined.
                if (!loadedPack.isAvailable || !loadedPack.isEnabled || !memoryResult.canView) {
                    viewModel.showMessage(message)
                    return
                }
                when (loadedContent) {
                    // A viewable pack with no content still only gets the message.
                    null -> viewModel.showMessage(message)
                    is FourStarContent -> {
                        viewModel.analyticsTracker.trackMemoryView(
                            cardPackId = loadedPack.id,
                            orderLabel = loadedPack.title,
                            romancePlayed = listOf(loadedPack.title),
                            isCurrentRomance = null,
                            isCurrentChapter = null,
                            contentType = loadedPack.contentType,
                        )
                        // The rebuilt item has its content replaced with a payload tagged
                        // "four_star" that wraps the video, voice and subtitle arguments.
                        val item = buildCardPackItem(loadedPack, memoryResult)
                        val openedParams = FourStarPlayerArgs(
                            video = loadedContent.video,
                            voice = loadedContent.voice,
                            subtitle = loadedContent.subtitle,
                        )
                        viewModel.updateCardPackItem(
                            item.copy(content = buildContentItem(loadedPack, ContentPayload("four_star", openedParams)))
                        )
                        // The copy keeps every other list state field and changes only the page
                        // and which pack is marked as playing.
                        viewModel.cardPackListState.value = viewModel.cardPackListState.value.copy(
                            page = GameMemoryPage.PLAYER,
                            playingPackId = loadedPack.id,
                        )
                        // The loading flag is cleared only after the item and the page are
                        // updated.
                        viewModel.setMediaLoading(ServerLoadingMediaTarget.MEMORY_CONTENT, false, null)
                        GameViewModel.trackEvent(
                            "memory_player_opened",
                            "cardPackId" to loadedPack.id,
                            "contentType" to loadedPack.contentType,
                            "videoLocalPath" to loadedContent.video.localPath,
                            "voiceConfigured" to (loadedContent.voice != null),
                            "subtitleConfigured" to (loadedContent.subtitle != null),
                            "language" to loadedContent.language,
                            "source" to "server_api",
                        )
                    }
                    is ThreeStarContent -> {
                        viewModel.analyticsTracker.trackMemoryView(
                            cardPackId = loadedPack.id,
                            orderLabel = loadedPack.title,
                            romancePlayed = listOf(loadedPack.title),
                            isCurrentRomance = null,
                            isCurrentChapter = null,
                            contentType = loadedPack.contentType,
                        )
                        val item = buildCardPackItem(loadedPack, memoryResult)
                        val openedParams = ThreeStarPlayerArgs(
                            background = loadedContent.background,
                            voice = loadedContent.voice,
                            subtitle = loadedContent.subtitle,
                            backgroundType = when (loadedContent.backgroundType) {
                                ServerGameMemoryBackgroundType.IMAGE -> "image"
                                ServerGameMemoryBackgroundType.VIDEO -> "video"
                            },
                        )
                        // This mirrors the four-star branch, but the payload is tagged
                        // "three_star".
                        viewModel.updateCardPackItem(
                            item.copy(content = buildContentItem(loadedPack, ContentPayload("three_star", openedParams)))
                        )
                        viewModel.cardPackListState.value = viewModel.cardPackListState.value.copy(
                            page = GameMemoryPage.PLAYER,
                            playingPackId = loadedPack.id,
                        )
                        viewModel.setMediaLoading(ServerLoadingMediaTarget.MEMORY_CONTENT, false, null)
                        GameViewModel.trackEvent(
                            "memory_player_opened",
                            "cardPackId" to loadedPack.id,
                            "contentType" to loadedPack.contentType,
                            "backgroundType" to loadedContent.backgroundType,
                            "backgroundLocalPath" to loadedContent.background.localPath,
                            "voiceLocalPath" to loadedContent.voice.localPath,
                            "subtitleConfigured" to (loadedContent.subtitle != null),
                            "language" to loadedContent.language,
                            "source" to "server_api",
                        )
                    }
                    is ErrorContent -> {
                        // Playable error content opens the player by pack id instead of building
                        // arguments here. Otherwise the error's own message is shown, falling back
                        // to the pack message when it is blank.
                        if (loadedContent.isPlayable) viewModel.openMemoryPlayer(loadedPack.id)
                        else viewModel.showMessage(loadedContent.message.ifBlank { message })
                    }
                }
    }
}
